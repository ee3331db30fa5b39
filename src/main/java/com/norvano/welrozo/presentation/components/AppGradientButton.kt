/*
 * Draws a rounded, full-width button with a horizontal gradient from the theme colours, with an
 * optional leading slot before its label. The enabled flag drives everything at once: the fill
 * colours, the label colour and whether taps register. Splash, Home and the medical profile use it
 * as their main call-to-action.
 */
package com.norvano.welrozo.presentation.components

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

import com.norvano.welrozo.presentation.theme.HealthColors

/**
 * Full-width gradient button, the large sibling of BleDeviceCard's SmallGradientButton. Disabled,
 * it turns flat grey and ignores taps.
 */
@Composable
fun AppGradientButton(
    text: String,
    onClick: () -> Unit,
    enabled: Boolean = true,
    leadingContent: (@Composable () -> Unit)? = null,
) {
    // When disabled, the same outline colour goes in twice, so the same gradient brush draws a
    // flat fill.
    val colors = if (enabled) listOf(HealthColors.primaryBlue, HealthColors.cyan)
    else listOf(HealthColors.outline, HealthColors.outline)
    // Clip comes before background and clickable, so both the gradient and the touch ripple follow
    // the 16dp corners. Padding comes after clickable, so the padded area also takes taps.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(16.dp))
            .background(Brush.horizontalGradient(colors))
            .clickable(enabled = enabled, onClick = onClick)
            .padding(horizontal = 20.dp, vertical = 14.dp),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The 8dp gap is added only with leading content, so a label on its own stays exactly
        // centred.
        if (leadingContent != null) {
            leadingContent()
            Spacer(Modifier.width(8.dp))
        }
        // A disabled label is grey on the grey fill instead of white.
        Text(
            text,
            style = MaterialTheme.typography.titleMedium,
            color = if (enabled) Color.White else HealthColors.textSecondary,
        )
    }
}
