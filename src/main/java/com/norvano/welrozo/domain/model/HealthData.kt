package com.norvano.welrozo.domain.model

/** Health reading received from the BLE device */
data class HealthData(
    val heartRate: Int,
    val bloodOxygen: Int,
    val temperature: Double,
    val timestamp: Long
)
