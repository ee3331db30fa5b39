/*
 * Wraps content in a light Material 3 colour scheme whose roles map to HealthColors.
 */
package com.norvano.welrozo.presentation.theme

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

/**
 * Material 3 theme coloured from [HealthColors].
 */
@Composable
fun HealthMonitorTheme(content: @Composable () -> Unit) {
    // Only colour roles are set; roles not listed keep the lightColorScheme defaults, and
    // typography and shapes stay Material's own.
    MaterialTheme(
        colorScheme = lightColorScheme(
            primary = HealthColors.primaryBlue,
            onPrimary = Color.White,
            secondary = HealthColors.cyan,
            onSecondary = Color.White,
            background = HealthColors.surfaceTint,
            onBackground = HealthColors.textPrimary,
            surface = HealthColors.cardBg,
            onSurface = HealthColors.textPrimary,
            onSurfaceVariant = HealthColors.textSecondary,
            outline = HealthColors.outline,
            error = HealthColors.dangerRed,
        ),
        content = content,
    )
}
