/*
 * Holds one disease by its name; the medical profile lists each as a line of text.
 */
package com.norvano.welrozo.domain.model

data class Disease(
    val name: String,
)
