/*
 * A single shared palette of Compose colors: brand blues, three text shades, status hues each
 * followed by a softer variant, and card surface values.
 */
package com.norvano.welrozo.presentation.theme

import androidx.compose.ui.graphics.Color

object HealthColors {
    /**
     * Each value is a 0xAARRGGBB long with alpha FF, so every color here is fully opaque.
     */
    val primaryBlue = Color(0xFF1E62E5)
    val deepBlue = Color(0xFF0B2A66)
    val black = Color(0xFF000000)
    val cyan = Color(0xFF22C7D8)
    val softBlue = Color(0xFFE8F1FE)
    val surfaceTint = Color(0xFFF6F9FE)

    val textPrimary = Color(0xFF0E1B3D)
    val textSecondary = Color(0xFF5A6B8A)
    val textMuted = Color(0xFF94A3B8)

    val successGreen = Color(0xFF1FB57A)
    val successGreenSoft = Color(0xFFD7F4E5)

    val warningOrange = Color(0xFFFF8A3D)
    val warningSoft = Color(0xFFFFE7D4)

    val dangerRed = Color(0xFFE6483D)
    val dangerSoft = Color(0xFFFFE0DE)

    val cardBg = Color(0xFFFFFFFF)
    val outline = Color(0xFFE2EAF5)
}
