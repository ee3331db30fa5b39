package com.norvano.welrozo.data.repository

import com.norvano.welrozo.data.ble.BleManager
import com.norvano.welrozo.domain.model.BleDevice
import com.norvano.welrozo.domain.model.ConnectionState
import com.norvano.welrozo.domain.model.HealthData
import com.norvano.welrozo.domain.repository.BleRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filterNotNull

/** Data-layer implementation — bridges the BLE platform layer to the domain */
class BleRepositoryImpl(private val bleManager: BleManager) : BleRepository {

    /**
     * These flows are read from bleManager once, when the repository is constructed, and passed
     * through (healthData without the manager's null "no reading"), so all collectors share the
     * manager's streams.
     */
    override val scannedDevices: Flow<List<BleDevice>> = bleManager.scannedDevices

    override val connectionState: Flow<ConnectionState> = bleManager.connectionState

    override val healthData: Flow<HealthData> = bleManager.healthData.filterNotNull()

    override suspend fun startScan() = bleManager.startScan()

    override suspend fun stopScan() = bleManager.stopScan()

    override suspend fun connect(device: BleDevice) = bleManager.connect(device)

    override suspend fun disconnect() = bleManager.disconnect()

    /**
     * Reads bleManager on every call rather than caching, so each check sees the manager's latest
     * value.
     */
    override fun isBluetoothEnabled(): Boolean = bleManager.isBluetoothEnabled
}
