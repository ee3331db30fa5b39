/*
 * Builds the clock label with integer arithmetic only, so no time zone or locale is used.
 */
@file:JvmName("HomeViewModelKt")

package com.norvano.welrozo.presentation.home

// Formats the time of day (UTC) as hh:mm:ss AM/PM.
fun formatTime(epochMs: Long): String {
    val totalSeconds = epochMs / 1_000L
    val hours = ((totalSeconds / 3_600L) % 24L).toInt()
    val minutes = ((totalSeconds / 60L) % 60L).toInt()
    val seconds = (totalSeconds % 60L).toInt()
    val displayHours = when {
        // Hour 0 shows as 12 AM, hours 13 to 23 show as 1 to 11 PM, and noon stays 12 PM.
        hours == 0 -> 12
        hours > 12 -> hours - 12
        else -> hours
    }

    val amPm = if (hours < 12) "AM" else "PM"
    return "${displayHours.pad()}:${minutes.pad()}:${seconds.pad()} $amPm"
}

private fun Int.pad(): String = if (this < 10) "0$this" else "$this"
