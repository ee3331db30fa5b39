/*
 * Groups scan control behind one object: observe hands back the repository's discovered-devices
 * flow, while start and stop forward to startScan and stopScan.
 */
package com.norvano.welrozo.domain.usecase

import com.norvano.welrozo.domain.model.BleDevice
import com.norvano.welrozo.domain.repository.BleRepository
import kotlinx.coroutines.flow.Flow

class ScanBleDevicesUseCase(
    private val repository: BleRepository,
) {
    fun observe(): Flow<List<BleDevice>> = repository.scannedDevices
    suspend fun start() = repository.startScan()
    suspend fun stop() = repository.stopScan()
}
