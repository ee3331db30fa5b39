/*
 * Builds a greeting from the platform name that getPlatform returns, for example "Hello, Android
 * 34!".
 */
package com.norvano.welrozo

class Greeting {
    private val platform = getPlatform()

    fun greet(): String {
        return "Hello, ${platform.name}!"
    }
}
