package com.norvano.welrozo.presentation.components

/**
 * The badge and action a scanned device's card shows.
 */
enum class BleDeviceStatus {
    Connected,
    Recommended,
    Available,
    NotInRange,
}
