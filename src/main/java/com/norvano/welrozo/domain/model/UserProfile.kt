/*
 * Immutable user profile bundling contact details with disease, medication and allergy lists.
 */
package com.norvano.welrozo.domain.model

data class UserProfile(
    val id: String,
    val name: String,
    val sex: Sex,
    val ageYears: Int,
    val bloodType: String,
    val dateOfBirth: String,
    val email: String,
    val phone: String,
    val address: String,
    val diseases: List<Disease>,
    val medications: List<Medication>,
    val allergies: List<Allergy>,
) {
    /**
     * Recomputed on every read from the first letters of up to two non-blank space-separated
     * words, e.g. "ana  maria lopez" gives "AM".
     */
    val initials: String
        get() = name
            .split(" ")
            .filter { it.isNotBlank() }
            .take(2)
            .joinToString(separator = "") { it.first().uppercase() }
}
