/*
 * Declares the one name property that each platform description supplies.
 */
package com.norvano.welrozo

interface Platform {
    val name: String
}
