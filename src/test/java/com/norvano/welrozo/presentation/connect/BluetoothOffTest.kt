/*
 * Runs with permissions granted but the Robolectric adapter left disabled. The connect screen
 * warns that Bluetooth is off, and pressing Scan shows an enable prompt instead of starting a
 * scan.
 */
package com.norvano.welrozo.presentation.connect

import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import com.norvano.welrozo.AppTestRunner
import com.norvano.welrozo.MainActivity
import com.norvano.welrozo.grantBluetoothPermissions
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith

@RunWith(AppTestRunner::class)
class BluetoothOffTest {
    @get:Rule
    val compose = createAndroidComposeRule<MainActivity>()

    @Test
    fun scanningWithBluetoothOffAsksToEnableIt() {
        grantBluetoothPermissions()
        compose.onNodeWithText("Continue").performClick()
        compose.onNodeWithText("Bluetooth is turned off. Enable it to discover devices.").assertExists()

        compose.onNodeWithText("Scan for Devices").performClick()

        compose.onNodeWithText("Please enable Bluetooth.").assertExists()
        // The scanning label being absent shows that the press did not start a scan.
        compose.onNodeWithText("Scanning…").assertDoesNotExist()
    }
}
