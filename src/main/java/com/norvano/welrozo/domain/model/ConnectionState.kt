/*
 * A closed set of BLE connection states; Connecting and Connected carry a nullable device name
 * that consumers must handle.
 */
package com.norvano.welrozo.domain.model

/** BLE connection state */
sealed class ConnectionState {
    data object Disconnected : ConnectionState()
    data object Scanning : ConnectionState()
    data class Connecting(val deviceName: String?) : ConnectionState()
    data class Connected(val deviceName: String?) : ConnectionState()
    data class Error(val message: String) : ConnectionState()
}
