/*
 * Holds the service and characteristic UUIDs, the device name prefix, and the fixed name, address
 * and signal strength used for the single demo scan result.
 */
package com.norvano.welrozo.data.ble

object BleConstants {
    const val SERVICE_UUID = "12345678-1234-1234-1234-123456789abc"
    const val DEVICE_NAME_PREFIX = "ESP32"
    const val HEALTH_DATA_CHARACTERISTIC_UUID = "87654321-4321-4321-4321-cba987654321"
    
    // Demo device constants
    const val DEMO_DEVICE_NAME = "Medura Device (Demo)"
    const val DEMO_DEVICE_ADDRESS = "00:00:00:00:00:01"
    const val DEMO_DEVICE_RSSI = -45
}
