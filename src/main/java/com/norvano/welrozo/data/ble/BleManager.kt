/*
 * Defines the contract for a BLE source. Callers start and stop scans, connect to a scanned device
 * and disconnect, and watch connection state, found devices and readings through flows.
 */
package com.norvano.welrozo.data.ble

import com.norvano.welrozo.domain.model.BleDevice
import com.norvano.welrozo.domain.model.ConnectionState
import com.norvano.welrozo.domain.model.HealthData
import kotlinx.coroutines.flow.Flow

interface BleManager {
    val connectionState: Flow<ConnectionState>
    val scannedDevices: Flow<List<BleDevice>>
    val healthData: Flow<HealthData?>
    val isBluetoothEnabled: Boolean
    suspend fun startScan()
    suspend fun stopScan()
    suspend fun connect(device: BleDevice)
    suspend fun disconnect()
}
