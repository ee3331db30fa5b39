/*
 * Feeds four scan results into the shadow scanner before the connect screen opens, then scans and
 * checks each row's name, address or RSSI line, signal word and status. The demo device is listed
 * alongside the reported ones, and the device without a name is left out.
 */
package com.norvano.welrozo.presentation.connect

import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import com.norvano.welrozo.AppTestRunner
import com.norvano.welrozo.MainActivity
import com.norvano.welrozo.openConnectReadyToScan
import com.norvano.welrozo.reportScanResult
import com.norvano.welrozo.waitForText
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith

@RunWith(AppTestRunner::class)
class ScanTest {
    @get:Rule
    val compose = createAndroidComposeRule<MainActivity>()

    /**
     * Counts the nodes whose text is exactly this, for labels that repeat across rows.
     */
    private fun count(text: String) = compose.onAllNodesWithText(text).fetchSemanticsNodes().size

    @Test
    fun scanListsTheDemoDeviceAndEveryNamedDeviceWithItsStatus() {
        reportScanResult("AA:BB:CC:DD:EE:01", "ESP32-Health", rssi = -60)
        reportScanResult("AA:BB:CC:DD:EE:02", "Pulse Band", rssi = -75)
        reportScanResult("AA:BB:CC:DD:EE:03", "Far Sensor", rssi = -95)
        reportScanResult("AA:BB:CC:DD:EE:04", name = null, rssi = -50)
        compose.openConnectReadyToScan()

        compose.onNodeWithText("Scan for Devices").performClick()
        // Waits for one of the reported devices to show before checking the other rows.
        compose.waitForText("Far Sensor")

        compose.onNodeWithText("Scanning…").assertExists()
        compose.onNodeWithText("Medura Device (Demo)").assertExists()
        compose.onNodeWithText("00:00:00:00:00:01").assertExists()
        // The RSSI labels map as follows: -45 is Strong, -60 is Good, -75 is Fair and -95 is Weak.
        compose.onNodeWithText("-45 dBm  •  Strong").assertExists()
        compose.onNodeWithText("ESP32-Health").assertExists()
        compose.onNodeWithText("-60 dBm  •  Good").assertExists()
        // The address line is expected for the demo device and for the -75 dBm device.
        compose.onNodeWithText("AA:BB:CC:DD:EE:02").assertExists()
        compose.onNodeWithText("-75 dBm  •  Fair").assertExists()
        compose.onNodeWithText("-95 dBm  •  Weak").assertExists()
        // The unnamed device is not listed at all, even though its -50 dBm is the strongest
        // reported signal.
        compose.onNodeWithText("AA:BB:CC:DD:EE:04").assertDoesNotExist()
        // The demo device and the ESP32 one are Recommended, Pulse Band Available, Far Sensor out of range.
        assertEquals(2, count("Recommended"))
        // Exactly two nodes read Connect, the same count as the Recommended labels.
        assertEquals(2, count("Connect"))
        assertEquals(1, count("Available"))
        assertEquals(1, count("Not in range"))
    }
}
