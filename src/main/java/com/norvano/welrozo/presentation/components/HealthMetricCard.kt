/*
 * Renders a rounded card that summarizes one health metric. A header shows an icon tile and a
 * title. Below it are the current value with its unit and a status chip, then a small trend chart
 * of the history values, and a footer with two range labels. The accent color ties these parts
 * together by tinting the border, the icon tile, the chart line and its fill. Everything shown
 * comes from the parameters and the composable keeps no state, so callers must pass new strings
 * and a new history list to change what it shows.
 */
package com.norvano.welrozo.presentation.components

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.norvano.welrozo.presentation.theme.HealthColors

@Composable
fun HealthMetricCard(
    title: String,
    value: String,
    unit: String,
    history: List<Float>,
    minLabel: String,
    maxLabel: String,
    accent: Color,
    icon: @Composable () -> Unit,
    status: HealthStatus,
    modifier: Modifier = Modifier
) {
    // The caller's modifier comes first in the chain, so any size or placement the caller sets
    // wraps the clip, background, border and padding. Clip and border share a 20dp radius so the
    // background and outline line up.
    Column(
        modifier = modifier
            .clip(RoundedCornerShape(20.dp))
            .background(HealthColors.cardBg)
            .border(
                width = 1.dp,
                color = accent.copy(alpha = 0.25f),
                shape = RoundedCornerShape(20.dp)
            )
            .padding(16.dp)
    ) {
        // Header
        Row(verticalAlignment = Alignment.CenterVertically) {
            // The icon sits centered in a 28dp square tinted with the accent at 12% alpha.
            Box(
                modifier = Modifier
                    .size(28.dp)
                    .clip(RoundedCornerShape(8.dp))
                    .background(accent.copy(alpha = 0.12f)),
                contentAlignment = Alignment.Center
            ) { icon() }

            Spacer(Modifier.width(8.dp))

            Text(
                title,
                style = MaterialTheme.typography.titleMedium,
                color = HealthColors.black
            )
        }

        Spacer(Modifier.height(10.dp))

        // Value row
        Row(verticalAlignment = Alignment.Bottom) {
            Text(
                value,
                fontSize = 28.sp,
                fontWeight = FontWeight.Bold,
                color = HealthColors.black
            )
            Spacer(Modifier.width(4.dp))
            // The row aligns its children to the bottom, so this 4dp bottom padding lifts the
            // smaller unit text toward the baseline of the 28sp value.
            Text(
                unit,
                style = MaterialTheme.typography.bodyMedium,
                color = HealthColors.textSecondary,
                modifier = Modifier.padding(bottom = 4.dp)
            )

            // The weighted spacer takes all leftover width, which pushes the status chip to the
            // row's right edge.
            Spacer(Modifier.weight(1f))

            StatusChip(status)
        }

        Spacer(Modifier.height(8.dp))

        // The chart fill fades from the accent at 18% alpha to fully transparent, inside a fixed
        // 48dp height.
        MiniLineChart(
            points = history,
            modifier = Modifier
                .fillMaxWidth()
                .height(48.dp),
            lineColor = accent,
            fillColors = listOf(
                accent.copy(alpha = 0.18f),
                accent.copy(alpha = 0.0f)
            )
        )

        Spacer(Modifier.height(8.dp))

        // Footer
        Row(
            modifier = Modifier.fillMaxWidth(),
            verticalAlignment = Alignment.Top,
            horizontalArrangement = Arrangement.SpaceBetween
        ) {
            // SpaceBetween places minLabel at the left edge and maxLabel at the right edge. Both
            // are passed in and are not computed from history.
            Text(
                minLabel,
                color = HealthColors.textSecondary,
                style = MaterialTheme.typography.labelMedium
            )
            Text(
                maxLabel,
                color = HealthColors.textSecondary,
                style = MaterialTheme.typography.labelMedium
            )
        }
    }
}

/**
 * Shows the card with a fixed heart-rate sample whose history values stay within the 60 to 100
 * labels.
 */
@Preview
@Composable
private fun HealthMetricCardPreview() {
    HealthMetricCard(
        title = "Heart Rate",
        value = "72",
        unit = "bpm",
        history = listOf(65f, 70f, 75f, 72f, 74f, 72f),
        minLabel = "60 bpm",
        maxLabel = "100 bpm",
        accent = Color(0xFFF44336),
        icon = `ComposableSingletons$HealthMetricCardKt`.heartIcon,
        status = HealthStatus.Normal
    )
}
