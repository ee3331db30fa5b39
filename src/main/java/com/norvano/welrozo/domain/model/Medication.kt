/*
 * Immutable medication record with display-ready dose and schedule labels plus times.
 */
package com.norvano.welrozo.domain.model

data class Medication(
    val name: String,
    val doseLabel: String,
    val scheduleLabel: String,
    val times: List<String>,
)
