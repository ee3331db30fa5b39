package com.norvano.welrozo.domain.model

/** Represents a BLE device discovered during a scan */
data class BleDevice(
    val name: String,
    val address: String,
    val rssi: Int,
    val isConnected: Boolean = false
)
