package com.norvano.welrozo.presentation.home

/**
 * value is preformatted display text; HomeViewModel always sets isLive true.
 */
data class RecentReading(
    val type: ReadingType,
    val value: String,
    val unit: String,
    val timestampLabel: String,
    val isLive: Boolean,
)
