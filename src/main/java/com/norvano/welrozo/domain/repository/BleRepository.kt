package com.norvano.welrozo.domain.repository

import com.norvano.welrozo.domain.model.BleDevice
import com.norvano.welrozo.domain.model.ConnectionState
import com.norvano.welrozo.domain.model.HealthData
import kotlinx.coroutines.flow.Flow

/**
 * Contrato de dominio. La capa de domain no conoce Android ni hardware BLE: solo
 * expone operaciones y flows.
 */
interface BleRepository {

    /** True si Bluetooth está activado. */
    fun isBluetoothEnabled(): Boolean

    /** Flow de dispositivos descubiertos durante el escaneo. */
    val scannedDevices: Flow<List<BleDevice>>

    /** Flow con el estado de conexión. */
    val connectionState: Flow<ConnectionState>

    /** Flow con las últimas mediciones recibidas. */
    val healthData: Flow<HealthData>

    /**
     * Scan results arrive through scannedDevices, not as a return value; stopScan ends the scan.
     */
    suspend fun startScan()
    suspend fun stopScan()

    /**
     * Connection progress is reported through connectionState and readings through healthData, not
     * by this call.
     */
    suspend fun connect(device: BleDevice)
    suspend fun disconnect()
}
