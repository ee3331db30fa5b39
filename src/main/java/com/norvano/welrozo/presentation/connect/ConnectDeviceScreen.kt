/*
 * Renders the device-connection screen from the state held by ConnectDeviceViewModel and sends
 * user actions back to it. The UI state is collected with lifecycle awareness. The permission
 * controller's grant status is pushed to the view model whenever it changes. After each
 * connection-state change, the screen asks the view model whether to go home and consumes that
 * signal before calling onConnected. All content sits in one LazyColumn whose banners, device list
 * and empty placeholder appear only under their conditions, and a private extension turns each
 * device plus the current state into a card status.
 */
package com.norvano.welrozo.presentation.connect

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.norvano.welrozo.data.ble.BleConstants
import com.norvano.welrozo.data.ble.rememberBlePermissionsController
import com.norvano.welrozo.domain.model.BleDevice
import com.norvano.welrozo.domain.model.ConnectionState
import com.norvano.welrozo.presentation.components.AppGradientButton
import com.norvano.welrozo.presentation.components.AppLogo
import com.norvano.welrozo.presentation.components.BackIcon
import com.norvano.welrozo.presentation.components.BleDeviceCard
import com.norvano.welrozo.presentation.components.BleDeviceStatus
import com.norvano.welrozo.presentation.components.BluetoothIcon
import com.norvano.welrozo.presentation.components.RefreshIcon
import com.norvano.welrozo.presentation.components.ShieldIcon
import com.norvano.welrozo.presentation.theme.HealthColors

@Composable
fun ConnectDeviceScreen(
    viewModel: ConnectDeviceViewModel,
    onBack: () -> Unit,
    onConnected: () -> Unit,
) {
    // Delegated reads mean every field used while building the list reflects the latest emission,
    // and collection pauses while the lifecycle is below STARTED.
    val state by viewModel.state.collectAsStateWithLifecycle()
    val permissions = rememberBlePermissionsController()

    // Keyed on hasPermissions, so the view model receives the grant status on first composition
    // and again each time it flips, but not on recompositions where the value is unchanged.
    LaunchedEffect(permissions.hasPermissions) { viewModel.onPermissionsResult(permissions.hasPermissions) }
    // Keyed on connectionState, so the check runs once per distinct state value; the view model is
    // told to consume the navigation signal before the caller is asked to leave the screen.
    LaunchedEffect(state.connectionState) {
        if (viewModel.shouldNavigateToHome()) {
            viewModel.onConsumeNavigation()
            onConnected()
        }
    }

    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(HealthColors.surfaceTint),
    ) {
        // Each section is its own item, so a conditional banner can appear or disappear without
        // changing the other items, and the order below is the on-screen order.
        LazyColumn(
            modifier = Modifier.fillMaxSize(),
            contentPadding = PaddingValues(
                start = 20.dp,
                top = 24.dp,
                end = 20.dp,
                bottom = 24.dp,
            ),
            verticalArrangement = Arrangement.spacedBy(12.dp),
        ) {
            item { TopBar(onBack = onBack) }

            item { Header() }

            item {
                // Scanning stays disabled until permissions are granted, which leaves the
                // permission banner as the only way forward in that case.
                AppGradientButton(
                    text = "Scan for Devices",
                    onClick = viewModel::onScanClicked,
                    enabled = state.hasPermissions,
                    leadingContent = { BluetoothIcon(tint = Color.White, modifier = Modifier.size(18.dp)) },
                )
            }

            if (!state.hasPermissions) {
                // The request result is not returned here; it comes back through the controller's
                // hasPermissions and the effect above.
                item { PermissionBanner(onRequest = permissions.request) }
            }

            // This notice is informational only and, unlike the permission banner, has no click
            // action.
            if (!state.isBluetoothEnabled) {
                item {
                    Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .clip(RoundedCornerShape(16.dp))
                            .background(HealthColors.cardBg)
                            .padding(14.dp),
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        ShieldIcon(tint = HealthColors.textMuted, modifier = Modifier.size(16.dp))
                        Spacer(Modifier.width(10.dp))
                        Text(
                            text = "Bluetooth is turned off. Enable it to discover devices.",
                            style = MaterialTheme.typography.bodyMedium,
                            color = HealthColors.textSecondary,
                        )
                    }
                }
            }

            // The banner exists only while error is non-null, and the message is shown exactly as
            // the view model supplied it.
            state.error?.let { message ->
                item { ErrorBanner(message = message) }
            }

            item {
                DevicesHeader(isScanning = state.isScanning)
            }

            // Keying by address lets each card keep its identity when a rescan reorders the list
            // or updates signal values; addresses must be unique within devices, because duplicate
            // lazy-list keys throw.
            items(state.devices, key = { it.address }) { device ->
                BleDeviceCard(
                    device = device,
                    status = device.statusFor(state),
                    onConnectClicked = { viewModel.onConnect(device) },
                    isConnecting = state.connectingAddress == device.address,
                )
            }

            // An empty list during a scan shows only the spinner in DevicesHeader, and the
            // placeholder appears only once scanning has stopped with nothing found.
            if (state.devices.isEmpty() && !state.isScanning) {
                item { EmptyDevices() }
            }

            item { ConnectionTipsCard() }
        }
    }
}

/**
 * Back navigation target: a 36dp box clipped with an 18dp radius, which makes it a circle, so the
 * ripple stays round.
 */
@Composable
private fun TopBar(onBack: () -> Unit) {
    Row(
        modifier = Modifier.fillMaxWidth(),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Box(
            modifier = Modifier
                .size(36.dp)
                .clip(RoundedCornerShape(18.dp))
                .clickable(onClick = onBack),
            contentAlignment = Alignment.Center,
        ) {
            BackIcon(tint = HealthColors.primaryBlue)
        }
        // The weighted spacer takes the remaining width, which keeps the back button at the start
        // edge.
        Spacer(Modifier.weight(1f))
    }
}

/**
 * Static title block with no state; the trailing 8dp spacer adds to the list's 12dp item spacing
 * before the scan button.
 */
@Composable
private fun Header() {
    Column(
        modifier = Modifier.fillMaxWidth(),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        AppLogo(size = 88.dp)
        Spacer(Modifier.height(14.dp))
        Text(
            text = "Connect Device",
            style = MaterialTheme.typography.headlineMedium,
            color = HealthColors.deepBlue,
        )
        Spacer(Modifier.height(4.dp))
        Text(
            text = "Scan and connect to your Corvana Device",
            style = MaterialTheme.typography.bodyMedium,
            color = HealthColors.textSecondary,
        )
        Spacer(Modifier.height(8.dp))
    }
}

@Composable
private fun DevicesHeader(isScanning: Boolean) {
    Row(
        modifier = Modifier.fillMaxWidth(),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Text(
            text = "Available Devices",
            style = MaterialTheme.typography.titleMedium,
            color = HealthColors.textPrimary,
        )
        // The weighted spacer pushes the spinner and label to the trailing edge; when not
        // scanning, only the title is drawn.
        Spacer(Modifier.weight(1f))
        if (isScanning) {
            CircularProgressIndicator(
                modifier = Modifier.size(14.dp),
                strokeWidth = 2.dp,
                color = HealthColors.primaryBlue,
            )
            Spacer(Modifier.width(6.dp))
            Text(
                text = "Scanning…",
                style = MaterialTheme.typography.labelMedium,
                color = HealthColors.primaryBlue,
            )
        }
    }
}

@Composable
private fun PermissionBanner(onRequest: () -> Unit) {
    // Clipping comes before clickable so the ripple follows the rounded shape, and padding comes
    // after clickable so the 14dp inset is still part of the touch area.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(16.dp))
            .background(HealthColors.warningSoft)
            .clickable(onClick = onRequest)
            .padding(14.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        ShieldIcon(tint = HealthColors.warningOrange)
        Spacer(Modifier.width(10.dp))
        // The weight lets the text column take all the space left between the two icons, so long
        // text wraps instead of pushing the refresh icon off the row.
        Column(modifier = Modifier.weight(1f)) {
            Text(
                text = "Bluetooth permissions required",
                style = MaterialTheme.typography.titleMedium,
                color = HealthColors.textPrimary,
            )
            Text(
                text = "Tap to grant scan and connect permissions.",
                style = MaterialTheme.typography.bodyMedium,
                color = HealthColors.textSecondary,
            )
        }
        RefreshIcon(tint = HealthColors.warningOrange)
    }
}

@Composable
private fun ErrorBanner(message: String) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(16.dp))
            .background(HealthColors.dangerSoft)
            .padding(14.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // RoundedCornerShape(50) means 50 percent corners, so the 28dp box becomes a circle behind
        // the exclamation mark.
        Box(
            modifier = Modifier
                .size(28.dp)
                .clip(RoundedCornerShape(50))
                .background(HealthColors.dangerRed),
            contentAlignment = Alignment.Center,
        ) {
            Text(
                text = "!",
                style = MaterialTheme.typography.titleLarge,
                color = Color.White,
            )
        }
        Spacer(Modifier.width(10.dp))
        Text(
            text = message,
            style = MaterialTheme.typography.bodyMedium,
            color = HealthColors.dangerRed,
        )
    }
}

@Composable
private fun EmptyDevices() {
    // Shown as a rounded card, with the text column centred in the full width.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(16.dp))
            .background(HealthColors.cardBg)
            .padding(20.dp),
        contentAlignment = Alignment.Center,
    ) {
        Column(horizontalAlignment = Alignment.CenterHorizontally) {
            Text(
                text = "No devices found yet",
                style = MaterialTheme.typography.titleMedium,
                color = HealthColors.textPrimary,
            )
            Text(
                text = "Make sure your Corvana Device is powered and advertising.",
                style = MaterialTheme.typography.bodyMedium,
                color = HealthColors.textSecondary,
            )
        }
    }
}

@Composable
private fun ConnectionTipsCard() {
    // Always the last list item, whatever the scan or permission state.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(20.dp))
            .background(HealthColors.softBlue)
            .padding(16.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // A 36dp white tile with 12dp corners frames the shield icon against the soft blue card.
        Box(
            modifier = Modifier
                .size(36.dp)
                .clip(RoundedCornerShape(12.dp))
                .background(Color.White),
            contentAlignment = Alignment.Center,
        ) {
            ShieldIcon(tint = HealthColors.primaryBlue)
        }
        Spacer(Modifier.width(12.dp))
        Column {
            Text(
                text = "Connection Tips",
                style = MaterialTheme.typography.titleMedium,
                color = HealthColors.textPrimary,
            )
            Text(
                text = "Keep Bluetooth enabled and stay close to your device for the best connection.",
                style = MaterialTheme.typography.bodyMedium,
                color = HealthColors.textSecondary,
            )
            Spacer(Modifier.height(2.dp))
            // Only the first 8 characters of the service UUID are shown. For this UUID the label
            // reads "Service: 12345678…".
            Text(
                text = "Service: ${BleConstants.SERVICE_UUID.take(8)}…",
                style = MaterialTheme.typography.labelMedium,
                color = HealthColors.primaryBlue,
            )
        }
    }
}

/**
 * Computes the status badge for one card; this is evaluated per device on every recomposition of
 * the list, using the whole UI state.
 */
private fun BleDevice.statusFor(state: ConnectDeviceUiState): BleDeviceStatus {
    // The connected address only counts while the connection state reports Connected
    val connectedAddress =
        (state.connectionState as? ConnectionState.Connected)?.let { state.connectedDevice?.address }
    // The first matching branch wins. A connected device is always Connected. The demo address is
    // Recommended whatever its signal. A signal below -90 (say -95) is NotInRange even for a
    // prefixed name, while exactly -90 falls through to the name check. Worked example: a prefixed
    // name at -92 shows NotInRange, while the same name at -85 shows Recommended.
    return when {
        connectedAddress == address -> BleDeviceStatus.Connected
        address == BleConstants.DEMO_DEVICE_ADDRESS -> BleDeviceStatus.Recommended
        rssi < -90 -> BleDeviceStatus.NotInRange
        // The prefix match ignores case, so a name beginning with the prefix in lower or upper
        // case is treated the same.
        name.startsWith(BleConstants.DEVICE_NAME_PREFIX, ignoreCase = true) -> BleDeviceStatus.Recommended
        else -> BleDeviceStatus.Available
    }
}
