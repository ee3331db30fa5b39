package com.norvano.welrozo.presentation.theme

import androidx.compose.ui.graphics.Color

/**
 * Values are 0xAARRGGBB; the leading FF keeps every color fully opaque.
 */
object HealthColors {
    val PrimaryBlue = Color(0xFF1E62E5)
    val DeepBlue = Color(0xFF0B2A66)
    val Black = Color(0xFF000000)
    val Cyan = Color(0xFF22C7D8)
    val SoftBlue = Color(0xFFE8F1FE)
    val SurfaceTint = Color(0xFFF6F9FE)

    val TextPrimary = Color(0xFF0E1B3D)
    val TextSecondary = Color(0xFF5A6B8A)

    val SuccessGreen = Color(0xFF1FB57A)
    val SuccessGreenSoft = Color(0xFFD7F4E5)

    val WarningOrange = Color(0xFFFF8A3D)
    val WarningSoft = Color(0xFFFFE7D4)

    val DangerRed = Color(0xFFE6483D)
    val DangerSoft = Color(0xFFFFE0DE)

    /**
     * Pure white, the same as 0xFFFFFFFF.
     */
    val CardBg = Color(0xFFFFFFFF)
    val Outline = Color(0xFFE2EAF5)
}
