/*
 * Thin wrapper that forwards a connection request for the given device to BleRepository.connect.
 */
package com.norvano.welrozo.domain.usecase

import com.norvano.welrozo.domain.model.BleDevice
import com.norvano.welrozo.domain.repository.BleRepository

class ConnectDeviceUseCase(
    private val repository: BleRepository,
) {
    suspend operator fun invoke(device: BleDevice) = repository.connect(device)
}
