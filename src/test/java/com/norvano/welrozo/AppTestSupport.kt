package com.norvano.welrozo

import android.Manifest
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothManager
import android.bluetooth.le.ScanResult
import androidx.compose.ui.test.hasScrollToNodeAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.ComposeTestRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollToNode
import java.util.concurrent.TimeUnit
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

// Robolectric's Bluetooth shadows stand in for the phone's radio and the sensor. The app keeps one
// BLE manager per process (AppContainer), bound to the adapter of the test that first started it,
// so each test class that launches MainActivity runs in a fresh JVM (surefire reuseForks=false)
// and holds a single test.

fun bluetoothAdapter(): BluetoothAdapter =
    RuntimeEnvironment.getApplication().getSystemService(BluetoothManager::class.java)!!.adapter

fun grantBluetoothPermissions() {
    shadowOf(RuntimeEnvironment.getApplication())
        .grantPermissions(Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT)
}

/** A device that the LE scanner reports to every scan started after this call. */
fun reportScanResult(address: String, name: String?, rssi: Int): BluetoothDevice {
    val device = bluetoothAdapter().getRemoteDevice(address)
    name?.let { shadowOf(device).setName(it) }
    shadowOf(bluetoothAdapter().bluetoothLeScanner).addScanResult(ScanResult(device, null, rssi, 0L))
    return device
}

/** Runs the main looper's tasks that come due within [millis], such as a view model's delay(). */
fun advanceMainLooper(millis: Long) = ShadowLooper.idleMainLooper(millis, TimeUnit.MILLISECONDS)

fun ComposeTestRule.waitForText(text: String, substring: Boolean = false, timeoutMillis: Long = 5_000) =
    waitUntil(timeoutMillis) { onAllNodes(hasText(text, substring)).fetchSemanticsNodes().isNotEmpty() }

fun ComposeTestRule.scrollTo(text: String) =
    onNode(hasScrollToNodeAction()).performScrollToNode(hasText(text, substring = true))

/** Splash -> Connect with Bluetooth on and its permissions granted, as on a phone set up for the app. */
fun ComposeTestRule.openConnectReadyToScan() {
    grantBluetoothPermissions()
    shadowOf(bluetoothAdapter()).setEnabled(true)
    onNodeWithText("Continue").performClick()
    waitForText("Connect Device")
}

/** Scans, connects the demo device and waits for Home. */
fun ComposeTestRule.connectDemoDevice() {
    openConnectReadyToScan()
    onNodeWithText("Scan for Devices").performClick()
    waitForText("Medura Device (Demo)")
    onNodeWithText("Connect").performClick()
    advanceMainLooper(1_000)
    waitForText("Dashboard")
}

/** Scans, taps the one Available device, lets its GATT report Connected and waits for Home. */
fun ComposeTestRule.connectAvailableDevice(device: BluetoothDevice, beforeConnected: (BluetoothGatt) -> Unit = {}): BluetoothGatt {
    openConnectReadyToScan()
    onNodeWithText("Scan for Devices").performClick()
    waitForText(device.name)
    onNodeWithText("Available").performClick()
    val gatt = shadowOf(device).bluetoothGatts.single()
    beforeConnected(gatt)
    shadowOf(gatt).notifyConnection(device.address)
    waitForText("Dashboard")
    return gatt
}
