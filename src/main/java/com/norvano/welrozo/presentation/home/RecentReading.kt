package com.norvano.welrozo.presentation.home

/**
 * value is preformatted display text; HomeViewModel always sets isHighlight true.
 */
data class RecentReading(
    val type: ReadingType,
    val value: String,
    val unit: String,
    val timeLabel: String,
    val isHighlight: Boolean,
)
