/*
 * Passes the repository's healthData flow through without mapping or filtering, so collectors see
 * measurements as emitted.
 */
package com.norvano.welrozo.domain.usecase

import com.norvano.welrozo.domain.model.HealthData
import com.norvano.welrozo.domain.repository.BleRepository
import kotlinx.coroutines.flow.Flow

class ObserveHealthDataUseCase(
    private val repository: BleRepository,
) {
    operator fun invoke(): Flow<HealthData> = repository.healthData
}
