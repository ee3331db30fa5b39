/*
 * Emulates a BLE manager in memory. startScan sets Scanning and publishes one demo device after
 * 400 ms. connect moves through Connecting to Connected over 800 ms, then starts a loop that emits
 * random health readings every 2 s until disconnect cancels it. All background work runs in one
 * private scope on Dispatchers.Default with a SupervisorJob, so one failing child does not cancel
 * the others.
 */
package com.norvano.welrozo.data.ble

import com.norvano.welrozo.domain.model.BleDevice
import com.norvano.welrozo.domain.model.ConnectionState
import com.norvano.welrozo.domain.model.HealthData
import kotlin.random.Random
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

/**
 * Lightweight in-memory BLE manager. It emulates the scan/connect flow and periodically
 * emits synthetic health data so the rest of the app behaves as if real hardware were present.
 */
open class DemoBleManager : BleManager {
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Default)

    private val _connectionState = MutableStateFlow<ConnectionState>(ConnectionState.Disconnected)
    override val connectionState: StateFlow<ConnectionState> = _connectionState.asStateFlow()

    private val _scannedDevices = MutableStateFlow<List<BleDevice>>(emptyList())
    override val scannedDevices: StateFlow<List<BleDevice>> = _scannedDevices.asStateFlow()

    /**
     * Replay of 1 gives each new collector the latest reading. With 16 extra buffer slots, emit
     * suspends only when slow subscribers let that buffer fill.
     */
    private val _healthData = MutableSharedFlow<HealthData?>(1, 16)
    override val healthData: SharedFlow<HealthData?> = _healthData.asSharedFlow()

    private var emitJob: Job? = null
    private var scanJob: Job? = null

    override val isBluetoothEnabled: Boolean = true

    override suspend fun startScan() {
        _connectionState.value = ConnectionState.Scanning
        _scannedDevices.value = emptyList()
        // Cancels any earlier delayed publish so that repeated scans do not overlap.
        scanJob?.cancel()
        scanJob = scope.launch {
            delay(400)
            _scannedDevices.value = listOf(
                BleDevice(
                    name = BleConstants.DEMO_DEVICE_NAME,
                    address = BleConstants.DEMO_DEVICE_ADDRESS,
                    rssi = BleConstants.DEMO_DEVICE_RSSI
                )
            )
        }
    }

    override suspend fun stopScan() {
        scanJob?.cancel()
        scanJob = null
        // Only resets the state while it is Scanning, so stopping a scan during Connecting or
        // Connected leaves that state alone.
        if (_connectionState.value is ConnectionState.Scanning) {
            _connectionState.value = ConnectionState.Disconnected
        }
    }

    override suspend fun connect(device: BleDevice) {
        // Drops a pending scan result; the Connecting state then replaces Scanning.
        scanJob?.cancel()
        _connectionState.value = ConnectionState.Connecting(device.name)
        // Suspends the caller for 800 ms. Any device is accepted, and only its name is used.
        delay(800)
        _connectionState.value = ConnectionState.Connected(device.name)
        startEmittingDemoData()
    }

    override suspend fun disconnect() {
        emitJob?.cancel()
        emitJob = null
        _connectionState.value = ConnectionState.Disconnected
    }

    protected fun startEmittingDemoData() {
        emitJob?.cancel()
        emitJob = scope.launch {
            while (true) {
                val now = currentTimeMillisCompat()
                // The upper bound is exclusive, so the result ranges from 65 to 99.
                val heartRate = Random.nextInt(-5, 30) + 70
                // Gives values from 95 to 99.
                val spO2 = Random.nextInt(0, 5) + 95
                // Gives a temperature in the range 36.2 ≤ temp < 37.2. Truncation then turns, for
                // example, 36.87 into 368, which becomes 36.8.
                val temp = 36.4 + Random.nextDouble(-0.2, 0.8)
                _healthData.emit(
                    HealthData(
                        heartRate = heartRate,
                        bloodOxygen = spO2,
                        // Truncate to one decimal place
                        temperature = (temp * 10.0).toInt() / 10.0,
                        timestamp = now
                    )
                )
                // delay is a cancellation point, so cancelling emitJob ends the loop here.
                delay(2000)
            }
        }
    }

    /**
     * Optional cleanup hook if the demo manager is ever torn down explicitly.
     */
    fun shutdown() {
        // After this call, launches in the scope no longer run. connect would still report
        // Connected, but no readings would follow.
        scope.cancel()
    }
}
