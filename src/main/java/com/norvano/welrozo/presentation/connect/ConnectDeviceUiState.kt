/*
 * Holds what the device-connection screen shows: scan results, the connected device and its
 * connection state, the address being connected to, an error message, and Bluetooth and permission
 * flags.
 */
package com.norvano.welrozo.presentation.connect

import com.norvano.welrozo.domain.model.BleDevice
import com.norvano.welrozo.domain.model.ConnectionState

data class ConnectDeviceUiState(
    val isScanning: Boolean = false,
    val devices: List<BleDevice> = emptyList(),
    val connectedDevice: BleDevice? = null,
    val connectionState: ConnectionState = ConnectionState.Disconnected,
    val connectingAddress: String? = null,   // address currently being connected to
    val error: String? = null,
    val isBluetoothEnabled: Boolean = true,
    val hasPermissions: Boolean = false,
)
