/*
 * Connects a device that has sent no readings, so home shows no sync time and an Idle status. It
 * then checks that Refresh sets the last sync label to "Just now".
 */
package com.norvano.welrozo.presentation.home

import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import com.norvano.welrozo.AppTestRunner
import com.norvano.welrozo.MainActivity
import com.norvano.welrozo.connectAvailableDevice
import com.norvano.welrozo.reportScanResult
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith

@RunWith(AppTestRunner::class)
class RefreshTest {
    @get:Rule
    val compose = createAndroidComposeRule<MainActivity>()

    @Test
    fun refreshMarksTheLastSyncAsJustNow() {
        // A peripheral that has sent nothing yet, so Home has no sync time.
        compose.connectAvailableDevice(reportScanResult("AA:BB:CC:DD:EE:02", "Pulse Band", rssi = -75))
        // The dash stands in for a sync time while nothing has synced, and it must be gone after
        // Refresh.
        compose.onNodeWithText("—").assertExists()
        compose.onNodeWithText("Idle").assertExists()

        compose.onNodeWithText("Refresh").performClick()

        compose.onNodeWithText("Just now").assertExists()
        compose.onNodeWithText("—").assertDoesNotExist()
    }
}
