package com.norvano.welrozo.presentation.connect

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.norvano.welrozo.domain.model.BleDevice
import com.norvano.welrozo.domain.model.ConnectionState
import com.norvano.welrozo.domain.repository.BleRepository
import com.norvano.welrozo.domain.usecase.ConnectDeviceUseCase
import com.norvano.welrozo.domain.usecase.ObserveConnectionStateUseCase
import com.norvano.welrozo.domain.usecase.ScanBleDevicesUseCase
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * Presentation-layer state holder for the Connect Device screen.
 *
 * Responsibilities:
 *  - Hold [ConnectDeviceUiState] as the single immutable UI state.
 *  - Start scanning through [ScanBleDevicesUseCase] and collect the
 *    scan flow into state.
 *  - Initiate connection through [ConnectDeviceUseCase].
 *  - Observe [ConnectionState] from the repository and react to
 *    `Connected` by *not* navigating directly here — the caller asks
 *    [shouldNavigateToHome] and decides how to route.
 */
class ConnectDeviceViewModel(
    private val repository: BleRepository,
    private val scanUseCase: ScanBleDevicesUseCase,
    private val connectUseCase: ConnectDeviceUseCase,
    private val observeConnectionState: ObserveConnectionStateUseCase,
) : ViewModel() {

    /**
     * Read once at construction and refreshed only by onScanClicked.
     */
    private val _state = MutableStateFlow(
        ConnectDeviceUiState(isBluetoothEnabled = repository.isBluetoothEnabled()),
    )
    val state: StateFlow<ConnectDeviceUiState> = _state.asStateFlow()

    /** Set by [onConsumeNavigation] once the navigation to Home has been handled. */
    private var hasNavigated = false

    init {
        viewModelScope.launch {
            // Collected for the ViewModel's lifetime. This list is also what the Connected lookup
            // searches.
            scanUseCase.observe().collect { devices ->
                _state.update { it.copy(devices = devices) }
            }
        }
        viewModelScope.launch {
            // connectedDevice is matched by name against the current scan list and falls back to
            // the previous value when no match is found. It is cleared only on Disconnected. error
            // keeps its last message until a new Error arrives or it is cleared explicitly.
            observeConnectionState().collect { connection ->
                _state.update { current ->
                    current.copy(
                        connectionState = connection,
                        // Only keep connectingAddress while actively connecting.
                        connectingAddress = if (connection is ConnectionState.Connecting)
                            current.connectingAddress
                        else null,
                        isScanning = connection is ConnectionState.Scanning,
                        connectedDevice = (connection as? ConnectionState.Connected)?.let { c ->
                            current.devices.firstOrNull { it.name == c.deviceName }
                                ?: current.connectedDevice
                        } ?: if (connection is ConnectionState.Disconnected) null
                        else current.connectedDevice,
                        error = (connection as? ConnectionState.Error)?.message ?: current.error,
                    )
                }
            }
        }
    }

    // ── Permission callbacks ────────────────────────────────────────────────

    /** Called after the runtime permission dialog resolves. */
    fun onPermissionsResult(granted: Boolean) {
        _state.update {
            // Granting clears any error, not only the permission message.
            it.copy(
                hasPermissions = granted,
                error = if (granted) null else "Bluetooth permissions are required to scan.",
            )
        }
    }

    // ── Scan ────────────────────────────────────────────────────────────────

    fun onScanClicked() {
        val current = _state.value
        // Permissions are checked first, so the permission message wins when Bluetooth is also
        // off.
        if (!current.hasPermissions) {
            _state.update { it.copy(error = "Bluetooth permissions are required to scan.") }
            return
        }
        // Re-read because the adapter may have been switched off since construction.
        if (!repository.isBluetoothEnabled()) {
            _state.update {
                it.copy(isBluetoothEnabled = false, error = "Please enable Bluetooth.")
            }
            return
        }
        _state.update { it.copy(error = null, isBluetoothEnabled = true) }
        viewModelScope.launch {
            scanUseCase.start()
        }
    }

    // ── Connect ─────────────────────────────────────────────────────────────

    fun onConnect(device: BleDevice) {
        // Set before the connect call so the row shows as pending at once. The next non-Connecting
        // state from the repository resets it to null.
        _state.update { it.copy(connectingAddress = device.address, error = null) }
        viewModelScope.launch {
            connectUseCase(device)
        }
    }

    // ── Navigation intents ──────────────────────────────────────────────────

    fun onConsumeNavigation() {
        // Never reset, so after the first consume shouldNavigateToHome stays false for this
        // ViewModel, even after a later reconnect.
        hasNavigated = true
    }

    /** True while connected and the navigation has not been consumed yet. */
    fun shouldNavigateToHome(): Boolean =
        !hasNavigated && _state.value.connectionState is ConnectionState.Connected

    fun clearError() {
        _state.update { it.copy(error = null) }
    }
}
