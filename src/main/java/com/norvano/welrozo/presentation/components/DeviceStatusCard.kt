/*
 * Renders a rounded status card that shows whether a device is connected, when it last synced, and
 * whether the feed is live or idle. All three values come straight from the caller as parameters,
 * and the card keeps no state of its own apart from one spring animation. That animation scales
 * the check mark in the connection badge. The two previews wrap the card's preview content in the
 * app theme, one for the connected state and one for the disconnected state.
 */
package com.norvano.welrozo.presentation.components

import androidx.compose.animation.core.Spring
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.spring
import androidx.compose.foundation.background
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
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.scale
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.norvano.welrozo.presentation.theme.HealthColors
import com.norvano.welrozo.presentation.theme.HealthMonitorTheme

/**
 * Status card showing device connection status and last sync time.
 *
 * Left: WiFi icon with a check badge (if connected).
 * Center: "Device Status" label with "Connected"/"Disconnected" text.
 * Right: "Last Sync" label with time value and a live/idle indicator.
 */
@Composable
fun DeviceStatusCard(
    isConnected: Boolean,
    lastSyncLabel: String,
    isLive: Boolean,
    modifier: Modifier = Modifier,
) {
    // The spring starts at its target value, so a card first drawn while connected shows the tick
    // at full size. The bounce from 0f to 1f plays only when isConnected changes from false to
    // true while the card is shown. When it changes back, the badge below leaves the composition
    // at once, so the shrink to 0f is never seen.
    val scaleAnim by animateFloatAsState(
        targetValue = if (isConnected) 1f else 0f,
        animationSpec = spring(
            dampingRatio = Spring.DampingRatioMediumBouncy,
            stiffness = Spring.StiffnessLow,
        ),
        label = "badgeScale",
    )

    // Modifier order matters here: clip comes before background so the fill takes the 20dp rounded
    // corners, and padding comes after background so the 16dp inset sits inside the coloured area.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(20.dp))
            .background(HealthColors.cardBg)
            .padding(16.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start,
    ) {
        // WiFi icon with connection badge
        Box(
            modifier = Modifier
                .size(56.dp)
                .clip(RoundedCornerShape(16.dp))
                .background(
                    Brush.linearGradient(
                        colors = listOf(
                            HealthColors.primaryBlue.copy(alpha = 0.1f),
                            HealthColors.cyan.copy(alpha = 0.1f),
                        ),
                    ),
                ),
            contentAlignment = Alignment.Center,
        ) {
            WifiIcon(
                tint = HealthColors.primaryBlue,
                size = 28.dp,
            )

            // The badge is a 16dp green circle pinned to the bottom-end corner of the 56dp icon
            // tile, so it overlaps the WiFi icon.
            if (isConnected) {
                Box(
                    modifier = Modifier
                        .size(16.dp)
                        .align(Alignment.BottomEnd)
                        .clip(RoundedCornerShape(8.dp))
                        .background(HealthColors.successGreen),
                    contentAlignment = Alignment.Center,
                ) {
                    // Only the tick is scaled, so the green circle appears at full size right away
                    // and just the check mark bounces in.
                    CheckIcon(
                        modifier = Modifier.scale(scaleAnim),
                        tint = Color.White,
                        size = 10.dp,
                    )
                }
            }
        }

        Spacer(modifier = Modifier.width(12.dp))

        // Status text
        Column(
            modifier = Modifier.weight(1f),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // The weight(1f) on this column takes all width left after the icon tile, the spacer
            // and the sync column, which pushes the sync column to the card's right edge.
            Text(
                text = "Device Status",
                color = HealthColors.textSecondary,
                style = MaterialTheme.typography.labelMedium,
            )
            // Both the wording and the colour follow isConnected, giving green "Connected" or red
            // "Disconnected".
            Text(
                text = if (isConnected) "Connected" else "Disconnected",
                color = if (isConnected) HealthColors.successGreen else HealthColors.dangerRed,
                fontWeight = FontWeight.Bold,
                style = MaterialTheme.typography.titleLarge,
            )
        }

        // Last sync with live indicator
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.End,
        ) {
            Text(
                text = "Last Sync",
                color = HealthColors.textSecondary,
                style = MaterialTheme.typography.labelMedium,
            )
            // lastSyncLabel is shown exactly as passed, with no formatting, so the caller decides
            // how the time reads.
            Text(
                text = lastSyncLabel,
                color = HealthColors.textPrimary,
                style = MaterialTheme.typography.titleMedium,
            )
            Spacer(modifier = Modifier.height(4.dp))
            Row(
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.Start,
            ) {
                // RoundedCornerShape(50) means 50 percent corners, which turns the 8dp square into
                // a circle. Only the dot's colour marks live versus idle, while the label next to
                // it stays secondary grey.
                Box(
                    modifier = Modifier
                        .size(8.dp)
                        .clip(RoundedCornerShape(50))
                        .background(if (isLive) HealthColors.successGreen else HealthColors.textSecondary),
                )
                Spacer(modifier = Modifier.width(4.dp))
                Text(
                    text = if (isLive) "Live" else "Idle",
                    color = HealthColors.textSecondary,
                    style = MaterialTheme.typography.labelMedium,
                )
            }
        }
    }
}

/**
 * The preview canvas gets the given opaque background so the card's own fill stands out against
 * it.
 */
@Preview(showBackground = true, backgroundColor = 0xFFF6FBFB)
@Composable
fun DeviceStatusCardConnectedPreview() {
    // The connected preview content is wrapped in HealthMonitorTheme so that the MaterialTheme
    // typography used by the card resolves the same way it does in the app.
    HealthMonitorTheme(content = `ComposableSingletons$DeviceStatusCardKt`.connectedPreview)
}

@Preview(showBackground = true, backgroundColor = 0xFFF6FBFB)
@Composable
fun DeviceStatusCardDisconnectedPreview() {
    // Pairs disconnected with idle and an old sync time to preview the fully inactive state. The
    // preview content comes from ComposableSingletons$DeviceStatusCardKt, whose name the Compose
    // compiler would otherwise write for this file's own capture-free lambdas.
    HealthMonitorTheme(content = `ComposableSingletons$DeviceStatusCardKt`.disconnectedPreview)
}
