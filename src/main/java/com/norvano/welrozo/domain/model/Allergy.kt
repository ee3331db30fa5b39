/*
 * Holds one allergy by its name; the medical profile shows each as a chip.
 */
package com.norvano.welrozo.domain.model

data class Allergy(
    val name: String,
)
