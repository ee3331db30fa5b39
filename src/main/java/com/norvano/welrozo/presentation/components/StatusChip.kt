/*
 * Turns a health status into a short label and a pair of soft background and strong text colors
 * from HealthColors, then draws it with the generic pill-shaped Chip. Chip is public, so other
 * screens can draw the same pill with any text and colors without going through a health status.
 */
package com.norvano.welrozo.presentation.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

import com.norvano.welrozo.presentation.theme.HealthColors

@Composable
fun StatusChip(status: HealthStatus, modifier: Modifier = Modifier) {
    // The when is used as a value, so it must cover every HealthStatus case to compile; note the
    // displayed text differs from the names, with Warning shown as "Watch" and Critical as
    // "Alert".
    val (label, bg, fg) = when (status) {
        HealthStatus.Normal   -> Triple("Normal", HealthColors.successGreenSoft, HealthColors.successGreen)
        HealthStatus.Warning  -> Triple("Watch",  HealthColors.warningSoft,      HealthColors.warningOrange)
        HealthStatus.Critical -> Triple("Alert",  HealthColors.dangerSoft,       HealthColors.dangerRed)
    }
    Chip(label, bg, fg, modifier)
}

@Composable
fun Chip(text: String, background: Color, foreground: Color, modifier: Modifier = Modifier) {
    Box(
        modifier = modifier
            .clip(RoundedCornerShape(50))
            .background(background)
            .padding(horizontal = 10.dp, vertical = 4.dp),
        contentAlignment = Alignment.TopStart
    ) {
        Text(
            text = text,
            color = foreground,
            style = MaterialTheme.typography.labelMedium
        )
    }
}
