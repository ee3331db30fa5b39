/*
 * Exercises DemoBleManager with no Android runtime. A scan lists one fixed demo device, and
 * connecting moves the state from Scanning through Connecting to Connected. Readings stay inside
 * the synthetic ranges, and no new reading is emitted after disconnect.
 */
package com.norvano.welrozo.data.ble

import com.norvano.welrozo.domain.model.BleDevice
import com.norvano.welrozo.domain.model.ConnectionState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

class DemoBleManagerTest {
    @Test
    fun emulatesScanConnectReadingsAndDisconnect() = runBlocking {
        val manager = DemoBleManager()
        manager.startScan()
        assertEquals(ConnectionState.Scanning, manager.connectionState.value)
        val devices = withTimeout(2_000) { manager.scannedDevices.first { it.isNotEmpty() } }
        assertEquals(listOf(BleDevice("Medura Device (Demo)", "00:00:00:00:00:01", -45)), devices)

        val states = mutableListOf<ConnectionState>()
        // An unconfined collector starts at once and runs on each emission, so it records the
        // current Scanning state and every state that connect sets before connect returns.
        val watcher = launch(Dispatchers.Unconfined) { manager.connectionState.collect { states += it } }
        manager.connect(devices.single())
        watcher.cancel()
        val name = "Medura Device (Demo)"
        assertEquals(
            listOf(ConnectionState.Scanning, ConnectionState.Connecting(name), ConnectionState.Connected(name)),
            states,
        )

        val reading = withTimeout(2_000) { manager.healthData.filterNotNull().first() }
        assertTrue(reading.heartRate in 65..99)
        assertTrue(reading.bloodOxygen in 95..99)
        assertTrue(reading.temperature in 36.2..37.2)

        manager.disconnect()
        assertEquals(ConnectionState.Disconnected, manager.connectionState.value)
        delay(100) // lets a reading that was being emitted as disconnect ran land first
        // replayCache holds one reading, and it is compared by identity (===) after the wait: a
        // fresh reading with equal values would still be a new object and fail the check.
        val last = manager.healthData.replayCache.single()
        delay(2_500)
        assertTrue("no reading after disconnect", manager.healthData.replayCache.single() === last)
    }
}
