/*
 * Scans from the connect screen and connects the demo device. It checks that the row shows
 * Connecting first, then that the dashboard appears with a Connected status.
 */
package com.norvano.welrozo.presentation.connect

import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import com.norvano.welrozo.AppTestRunner
import com.norvano.welrozo.MainActivity
import com.norvano.welrozo.advanceMainLooper
import com.norvano.welrozo.openConnectReadyToScan
import com.norvano.welrozo.waitForText
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith

@RunWith(AppTestRunner::class)
class ConnectDemoDeviceTest {
    @get:Rule
    val compose = createAndroidComposeRule<MainActivity>()

    @Test
    fun connectingTheDemoDeviceShowsConnectingThenHome() {
        compose.openConnectReadyToScan()
        compose.onNodeWithText("Scan for Devices").performClick()
        compose.waitForText("Medura Device (Demo)")

        compose.onNodeWithText("Connect").performClick()
        // Connecting is still shown at this point, so the connect finishes only after the main
        // looper is moved on below.
        compose.onNodeWithText("Connecting...").assertExists()

        // Advancing the main looper by 600 ms lets the pending connect step run, and only then is
        // the dashboard waited for.
        advanceMainLooper(600)
        compose.waitForText("Dashboard")
        compose.onNodeWithText("Connected").assertExists()
    }
}
