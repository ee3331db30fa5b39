/*
 * Builds a GATT health service whose characteristic can notify, connects a scanned device that
 * offers it, and feeds notifications through the shadow GATT callback. It checks that home shows
 * each payload's values, sending both payload forms the mapper accepts in turn.
 */
package com.norvano.welrozo.presentation.home

import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothGattDescriptor
import android.bluetooth.BluetoothGattService
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import com.norvano.welrozo.AppTestRunner
import com.norvano.welrozo.MainActivity
import com.norvano.welrozo.connectAvailableDevice
import com.norvano.welrozo.data.ble.BleConstants
import com.norvano.welrozo.reportScanResult
import com.norvano.welrozo.waitForText
import java.util.UUID
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf

@RunWith(AppTestRunner::class)
class LiveReadingsTest {
    @get:Rule
    val compose = createAndroidComposeRule<MainActivity>()

    @Test
    fun peripheralNotificationsReachHome() {
        // The sensor's health service, with a notifying characteristic and its CCCD.
        val characteristic = BluetoothGattCharacteristic(
            UUID.fromString(BleConstants.HEALTH_DATA_CHARACTERISTIC_UUID),
            BluetoothGattCharacteristic.PROPERTY_NOTIFY,
            BluetoothGattCharacteristic.PERMISSION_READ,
        )
        // Adds the standard Client Characteristic Configuration descriptor with write permission.
        characteristic.addDescriptor(
            BluetoothGattDescriptor(UUID.fromString("00002902-0000-1000-8000-00805f9b34fb"), BluetoothGattDescriptor.PERMISSION_WRITE),
        )
        val service = BluetoothGattService(UUID.fromString(BleConstants.SERVICE_UUID), BluetoothGattService.SERVICE_TYPE_PRIMARY)
        service.addCharacteristic(characteristic)
        val device = reportScanResult("AA:BB:CC:DD:EE:02", "Pulse Band", rssi = -75)
        // The block runs once connectGatt has been called, so the service and its notification
        // permission are in place on the GATT before the connection is reported.
        val gatt = compose.connectAvailableDevice(device) {
            shadowOf(it).addDiscoverableService(service)
            shadowOf(it).allowCharacteristicNotification(characteristic)
        }

        // Calls the captured GATT callback directly with the payload's bytes, as a notification
        // from the device would.
        val notify = { payload: String ->
            shadowOf(gatt).gattCallback.onCharacteristicChanged(gatt, characteristic, payload.toByteArray())
        }
        notify("hr=72,spo2=98,temp=36.6")
        // Waits for the temperature as the sign that the reading has landed, then checks heart
        // rate and oxygen.
        compose.waitForText("36.6")
        compose.onNodeWithText("72").assertExists()
        compose.onNodeWithText("98").assertExists()

        // A second payload, in the JSON-like form, must also reach the screen with its own values.
        notify("""{"heartRate":80,"spo2":97,"temperature":37.1}""")
        compose.waitForText("37.1")
        compose.onNodeWithText("80").assertExists()
        compose.onNodeWithText("97").assertExists()
    }
}
