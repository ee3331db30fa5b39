/*
 * Connects a device reported through the shadow scanner and checks that it goes through a GATT
 * connection to home. Connecting shows while the GATT is pending, and the device name with
 * Connected shows afterwards.
 */
package com.norvano.welrozo.presentation.connect

import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import com.norvano.welrozo.AppTestRunner
import com.norvano.welrozo.MainActivity
import com.norvano.welrozo.connectAvailableDevice
import com.norvano.welrozo.reportScanResult
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith

@RunWith(AppTestRunner::class)
class ConnectRealDeviceTest {
    @get:Rule
    val compose = createAndroidComposeRule<MainActivity>()

    @Test
    fun connectingARealDeviceGoesThroughGattToHome() {
        // Reports a named device at -75 dBm, which ScanTest shows listed as Available rather than
        // Recommended.
        val device = reportScanResult("AA:BB:CC:DD:EE:02", "Pulse Band", rssi = -75)

        // connectGatt has been called; the row waits for the GATT to report STATE_CONNECTED.
        compose.connectAvailableDevice(device) { compose.onNodeWithText("Connecting...").assertExists() }

        compose.onNodeWithText("Pulse Band").assertExists()
        compose.onNodeWithText("Connected").assertExists()
    }
}
