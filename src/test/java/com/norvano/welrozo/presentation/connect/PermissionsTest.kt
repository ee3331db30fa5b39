/*
 * Walks the connect screen's permission banner through a denial and then a grant, answering the
 * activity's permission request by hand. Scanning stays disabled until the grant, and a denial
 * shows its own message. After the grant, both the banner and that message are gone.
 */
package com.norvano.welrozo.presentation.connect

import android.Manifest
import android.content.pm.PackageManager
import androidx.compose.ui.test.assertIsEnabled
import androidx.compose.ui.test.assertIsNotEnabled
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import com.norvano.welrozo.AppTestRunner
import com.norvano.welrozo.MainActivity
import com.norvano.welrozo.grantBluetoothPermissions
import org.junit.Assert.assertArrayEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf

@RunWith(AppTestRunner::class)
class PermissionsTest {
    @get:Rule
    val compose = createAndroidComposeRule<MainActivity>()

    /**
     * Answers the request the banner has just made. The request must ask for exactly the scan and
     * connect permissions, in that order, and every one of them gets the same result.
     */
    private fun answerPermissionRequest(granted: Boolean) {
        val request = shadowOf(compose.activity).lastRequestedPermission
        assertArrayEquals(
            arrayOf(Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT),
            request.requestedPermissions,
        )
        val result = if (granted) PackageManager.PERMISSION_GRANTED else PackageManager.PERMISSION_DENIED
        // On a grant, the permissions are granted to the application before the callback runs, so
        // a permission check made inside onRequestPermissionsResult already sees them.
        if (granted) grantBluetoothPermissions()
        // The result is delivered on the UI thread, where the activity's callback runs.
        compose.runOnUiThread {
            compose.activity.onRequestPermissionsResult(
                request.requestCode,
                request.requestedPermissions,
                IntArray(request.requestedPermissions.size) { result },
            )
        }
    }

    @Test
    fun bannerRequestsPermissionsAndTheGrantEnablesScanning() {
        compose.onNodeWithText("Continue").performClick()
        compose.onNodeWithText("Scan for Devices").assertIsNotEnabled()

        // The banner text is looked up in the unmerged tree, where it is its own node and can be
        // clicked.
        compose.onNodeWithText("Bluetooth permissions required", useUnmergedTree = true).performClick()
        answerPermissionRequest(granted = false)
        compose.onNodeWithText("Bluetooth permissions are required to scan.").assertExists()
        // A denial leaves scanning disabled and shows its own message.
        compose.onNodeWithText("Scan for Devices").assertIsNotEnabled()

        // The banner is still shown after a denial, so it can be pressed again for a second
        // request.
        compose.onNodeWithText("Bluetooth permissions required", useUnmergedTree = true).performClick()
        answerPermissionRequest(granted = true)
        compose.onNodeWithText("Scan for Devices").assertIsEnabled()
        compose.onNodeWithText("Bluetooth permissions required", useUnmergedTree = true).assertDoesNotExist()
        compose.onNodeWithText("Bluetooth permissions are required to scan.").assertDoesNotExist()
    }
}
