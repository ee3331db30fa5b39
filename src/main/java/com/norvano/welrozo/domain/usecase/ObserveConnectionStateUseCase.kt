/*
 * Exposes the repository's connection-state flow unchanged; each call just reads
 * repository.connectionState, so emission behavior comes from the repository.
 */
package com.norvano.welrozo.domain.usecase

import com.norvano.welrozo.domain.model.ConnectionState
import com.norvano.welrozo.domain.repository.BleRepository
import kotlinx.coroutines.flow.Flow

class ObserveConnectionStateUseCase(
    private val repository: BleRepository,
) {
    operator fun invoke(): Flow<ConnectionState> = repository.connectionState
}
