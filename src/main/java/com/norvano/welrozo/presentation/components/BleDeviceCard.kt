/*
 * Renders one Bluetooth LE device as a rounded card: an icon tile with a badge, the name with an
 * optional Recommended chip, the address, a signal meter with a dBm and quality label, and a
 * trailing action. The status decides both the border tint and the trailing action in
 * ConnectAction. The rssi value feeds SignalBars and rssiQuality separately. The card holds no
 * state of its own: taps reach the caller only through onConnectClicked, and isConnecting disables
 * those taps and swaps in a "Connecting..." label.
 */
package com.norvano.welrozo.presentation.components

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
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
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

import com.norvano.welrozo.domain.model.BleDevice
import com.norvano.welrozo.presentation.theme.HealthColors

/**
 * The caller's modifier starts the chain, so anything it adds, such as outer padding, lies outside
 * the clipped, bordered card.
 */
@Composable
fun BleDeviceCard(
    device: BleDevice,
    status: BleDeviceStatus,
    onConnectClicked: () -> Unit,
    isConnecting: Boolean = false,
    modifier: Modifier = Modifier,
) {
    // Connected and Recommended get green and blue tints at 30% alpha, and every other status uses
    // the plain outline colour.
    val borderColor = when (status) {
        BleDeviceStatus.Connected -> HealthColors.successGreen.copy(alpha = 0.3f)
        BleDeviceStatus.Recommended -> HealthColors.primaryBlue.copy(alpha = 0.3f)
        else -> HealthColors.outline
    }

    // Clip comes before background so the fill takes the rounded corners, the border reuses the
    // same 18dp shape, and padding comes last so the content sits inside the border.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(18.dp))
            .background(HealthColors.cardBg)
            .border(1.dp, borderColor, RoundedCornerShape(18.dp))
            .padding(14.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Box stacks its children, so the badge aligned to BottomEnd overlaps the corner of the
        // 48dp tile above the centred heart.
        Box(
            modifier = Modifier
                .size(48.dp)
                .clip(RoundedCornerShape(14.dp))
                .background(
                    Brush.linearGradient(
                        listOf(
                            HealthColors.primaryBlue.copy(alpha = 0.1f),
                            HealthColors.cyan.copy(alpha = 0.1f),
                        )
                    )
                ),
            contentAlignment = Alignment.Center,
        ) {
            HeartIcon(tint = HealthColors.primaryBlue, size = 22.dp)
            // Small Bluetooth badge
            Box(
                modifier = Modifier
                    .size(16.dp)
                    .align(Alignment.BottomEnd)
                    .clip(RoundedCornerShape(50))
                    .background(HealthColors.cyan),
                contentAlignment = Alignment.Center,
            ) {
                BluetoothIcon(tint = Color.White, size = 10.dp)
            }
        }

        Spacer(Modifier.width(12.dp))

        // Weight gives this column all the width left after the tile, spacers and action, so the
        // action keeps its natural size.
        Column(modifier = Modifier.weight(1f)) {
            Row(
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.SpaceBetween,
                modifier = Modifier.fillMaxWidth(),
            ) {
                // Weighting the name confines it to the space beside the chip, so a long name
                // cannot push the Recommended chip off the right edge.
                Text(
                    text = device.name,
                    style = MaterialTheme.typography.titleMedium,
                    color = HealthColors.textPrimary,
                    modifier = Modifier.weight(1f),
                )
                if (status == BleDeviceStatus.Recommended) {
                    Chip(
                        text = "Recommended",
                        background = HealthColors.softBlue,
                        foreground = HealthColors.primaryBlue,
                    )
                }
            }
            Text(
                text = device.address,
                style = MaterialTheme.typography.bodyMedium,
                color = HealthColors.textSecondary,
            )
            Spacer(Modifier.height(4.dp))
            Row(verticalAlignment = Alignment.CenterVertically) {
                SignalBars(rssi = device.rssi)
                Spacer(Modifier.width(6.dp))
                // The label and colour use different thresholds from the bars, so they need not
                // match: -60 shows three bars and "Good", and -82 shows one bar and "Fair".
                val (label, color) = rssiQuality(device.rssi)
                Text(
                    text = "${device.rssi} dBm  •  $label",
                    style = MaterialTheme.typography.labelMedium,
                    color = color,
                )
            }
        }

        Spacer(Modifier.width(8.dp))

        // The trailing action is the only place where a tap can reach onConnectClicked.
        ConnectAction(status = status, isConnecting = isConnecting, onConnect = onConnectClicked)
    }
}

/**
 * Only Recommended and Available can call onConnect. Connected and NotInRange show chips with no
 * click handler.
 */
@Composable
private fun ConnectAction(
    status: BleDeviceStatus,
    isConnecting: Boolean,
    onConnect: () -> Unit,
) {
    when (status) {
        BleDeviceStatus.Connected -> {
            Chip(
                text = "Connected",
                background = HealthColors.successGreenSoft,
                foreground = HealthColors.successGreen,
            )
        }

        // While connecting, the button is disabled as well as relabelled, so further taps do not
        // call onConnect again.
        BleDeviceStatus.Recommended -> {
            SmallGradientButton(
                text = if (isConnecting) "Connecting..." else "Connect",
                onClick = onConnect,
                enabled = !isConnecting,
            )
        }

        // Clickable comes after clip so the ripple stays rounded, and padding comes after
        // clickable so the whole padded area responds to taps.
        BleDeviceStatus.Available -> {
            Box(
                modifier = Modifier
                    .clip(RoundedCornerShape(12.dp))
                    .border(
                        1.dp,
                        HealthColors.primaryBlue.copy(alpha = 0.4f),
                        RoundedCornerShape(12.dp),
                    )
                    .clickable(enabled = !isConnecting, onClick = onConnect)
                    .padding(horizontal = 14.dp, vertical = 8.dp),
            ) {
                Text(
                    text = if (isConnecting) "Connecting..." else "Available",
                    style = MaterialTheme.typography.labelLarge,
                    color = HealthColors.primaryBlue,
                )
            }
        }

        BleDeviceStatus.NotInRange -> {
            Chip(
                text = "Not in range",
                background = Color(0xFFF1F5F9),
                foreground = HealthColors.textSecondary,
            )
        }
    }
}

/**
 * Disabling blocks only clicks, because the gradient and text colour stay the same. The only
 * visible change comes from the text the caller passes.
 */
@Composable
private fun SmallGradientButton(
    text: String,
    onClick: () -> Unit,
    enabled: Boolean,
) {
    Box(
        modifier = Modifier
            .clip(RoundedCornerShape(12.dp))
            .background(Brush.horizontalGradient(listOf(HealthColors.primaryBlue, HealthColors.cyan)))
            .clickable(enabled = enabled, onClick = onClick)
            .padding(horizontal = 16.dp, vertical = 8.dp),
    ) {
        Text(text, style = MaterialTheme.typography.labelLarge, color = Color.White)
    }
}

@Composable
private fun SignalBars(rssi: Int) {
    // 4-bar signal meter based on RSSI.
    val active = when {
        // The comparisons are strict, so exactly -55 falls through to three bars, and -90 or below
        // lights none.
        rssi > -55 -> 4
        rssi > -65 -> 3
        rssi > -80 -> 2
        rssi > -90 -> 1
        else -> 0
    }
    // Bottom alignment makes the bars of different heights rise from a shared baseline.
    Row(verticalAlignment = Alignment.Bottom) {
        for (i in 0 until 4) {
            // Heights grow by 3dp per bar, giving 4, 7, 10 and 13dp. Bar i is lit when i < active,
            // so active = 2 lights the two shortest.
            val h = (4 + i * 3).dp
            Box(
                modifier = Modifier
                    .padding(end = 2.dp)
                    .width(3.dp)
                    .height(h)
                    .clip(RoundedCornerShape(2.dp))
                    .background(
                        if (i < active) HealthColors.primaryBlue else HealthColors.outline,
                    )
            )
        }
    }
}

/**
 * The first matching branch wins: -55 yields "Good", -70 yields "Fair", and anything at or below
 * -85 yields "Weak".
 */
private fun rssiQuality(rssi: Int): Pair<String, Color> = when {
    rssi > -55 -> "Strong" to HealthColors.successGreen
    rssi > -70 -> "Good" to HealthColors.successGreen
    rssi > -85 -> "Fair" to HealthColors.warningOrange
    else -> "Weak" to HealthColors.textSecondary
}
