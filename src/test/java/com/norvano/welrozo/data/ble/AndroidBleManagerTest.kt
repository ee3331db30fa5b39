/*
 * Runs AndroidBleManager against Robolectric's Bluetooth shadows and checks the connectionState
 * that each failure leaves behind. The first test removes one problem at a time: no permissions,
 * then a disabled adapter, then a failing scan, then a bad address. The other tests connect to
 * shadow devices, report GATT connections by hand, and check the fallback readings and that a
 * second connect closes the first GATT.
 */
package com.norvano.welrozo.data.ble

import android.bluetooth.BluetoothGattService
import android.bluetooth.le.ScanCallback
import com.norvano.welrozo.AppTestRunner
import com.norvano.welrozo.bluetoothAdapter
import com.norvano.welrozo.domain.model.BleDevice
import com.norvano.welrozo.domain.model.ConnectionState
import com.norvano.welrozo.grantBluetoothPermissions
import java.util.UUID
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(AppTestRunner::class)
class AndroidBleManagerTest {
    /**
     * Built lazily so the manager is created on first use, inside a test, from the Robolectric
     * application.
     */
    private val manager by lazy { AndroidBleManager(RuntimeEnvironment.getApplication()) }

    /**
     * Casts the current state to Error, so any other state fails the test with a
     * ClassCastException before the message is compared.
     */
    private fun error() = (manager.connectionState.value as ConnectionState.Error).message

    @Test
    fun failuresSetTheErrorStateWithTheirMessage() = runBlocking {
        // The steps are ordered: with nothing set up, the permission error is reported before the
        // adapter's enabled flag, and each later step clears one precondition to expose the next
        // failure.
        manager.startScan()
        assertEquals("Bluetooth scan permission not granted", error())

        grantBluetoothPermissions()
        manager.startScan()
        assertEquals("Bluetooth is disabled", error())

        shadowOf(bluetoothAdapter()).setEnabled(true)
        manager.startScan()
        assertEquals(ConnectionState.Scanning, manager.connectionState.value)
        // single() also requires that the scan registered exactly one callback, and the failure
        // code is expected to appear in the error message.
        shadowOf(bluetoothAdapter().bluetoothLeScanner).scanCallbacks.single()
            .onScanFailed(ScanCallback.SCAN_FAILED_INTERNAL_ERROR)
        assertEquals("Scan failed (code=3)", error())

        // An address that is not in Bluetooth address form fails at connect time, and the error
        // message begins with "Invalid device address".
        manager.connect(BleDevice("Tag", "not-an-address", rssi = -60))
        assertTrue(error(), error().startsWith("Invalid device address"))
    }

    @Test
    fun peripheralWithoutTheHealthCharacteristicFallsBackToSyntheticReadings() = runBlocking {
        grantBluetoothPermissions()
        shadowOf(bluetoothAdapter()).setEnabled(true)
        val device = bluetoothAdapter().getRemoteDevice("AA:BB:CC:DD:EE:05")
        shadowOf(device).setName("Plain Band")

        manager.connect(BleDevice("Plain Band", device.address, rssi = -60))
        val gatt = shadowOf(device).bluetoothGatts.single()
        // The only service has a random UUID, so discovery finds no health characteristic.
        shadowOf(gatt).addDiscoverableService(BluetoothGattService(UUID.randomUUID(), BluetoothGattService.SERVICE_TYPE_PRIMARY))
        // State moves to Connected only once the connection is reported by hand here, and a
        // reading is then expected within two seconds even though the device offers no health
        // characteristic.
        shadowOf(gatt).notifyConnection(device.address)

        assertEquals(ConnectionState.Connected("Plain Band"), manager.connectionState.value)
        val reading = withTimeout(2_000) { manager.healthData.first() }
        // These are the same ranges that DemoBleManagerTest expects from the demo manager's
        // readings.
        assertTrue(reading.heartRate in 65..99 && reading.bloodOxygen in 95..99 && reading.temperature in 36.2..37.2)
        // Disconnects before the test returns so the connection does not carry past it.
        manager.disconnect()
    }

    @Test
    fun connectingASecondDeviceClosesTheFirstConnection() = runBlocking {
        grantBluetoothPermissions()
        shadowOf(bluetoothAdapter()).setEnabled(true)
        val first = bluetoothAdapter().getRemoteDevice("AA:BB:CC:DD:EE:06")
        manager.connect(BleDevice("Band One", first.address, rssi = -60))
        val firstGatt = shadowOf(first).bluetoothGatts.single()
        shadowOf(firstGatt).notifyConnection(first.address)

        // The second address never gets a shadow device; the test checks only that the first GATT
        // is closed and that the state names the new device as Connecting.
        manager.connect(BleDevice("Band Two", "AA:BB:CC:DD:EE:07", rssi = -60))
        assertTrue(shadowOf(firstGatt).isClosed)
        assertEquals(ConnectionState.Connecting("Band Two"), manager.connectionState.value)
    }
}
