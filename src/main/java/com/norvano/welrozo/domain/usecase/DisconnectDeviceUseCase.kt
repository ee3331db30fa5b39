/*
 * Invoking it simply delegates to BleRepository.disconnect, adding no logic of its own.
 */
package com.norvano.welrozo.domain.usecase

import com.norvano.welrozo.domain.repository.BleRepository

class DisconnectDeviceUseCase(
    private val repository: BleRepository,
) {
    suspend operator fun invoke() = repository.disconnect()
}
