/*
 * Builds HomeViewModel over a fake BleRepository whose connection state and readings the test
 * controls, and checks how the view model trims and formats what it receives. A second test checks
 * formatTime against fixed millisecond values.
 */
package com.norvano.welrozo.presentation.home

import com.norvano.welrozo.domain.model.BleDevice
import com.norvano.welrozo.domain.model.ConnectionState
import com.norvano.welrozo.domain.model.HealthData
import com.norvano.welrozo.domain.repository.BleRepository
import com.norvano.welrozo.domain.usecase.DisconnectDeviceUseCase
import com.norvano.welrozo.domain.usecase.ObserveConnectionStateUseCase
import com.norvano.welrozo.domain.usecase.ObserveHealthDataUseCase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.test.UnconfinedTestDispatcher
import kotlinx.coroutines.test.resetMain
import kotlinx.coroutines.test.runTest
import kotlinx.coroutines.test.setMain
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test

@OptIn(ExperimentalCoroutinesApi::class)
class HomeViewModelTest {
    /**
     * This flow has no replay, so a reading reaches the view model only while it is collecting.
     * With the unconfined main dispatcher, collection started in the constructor is already
     * running when the emits below happen.
     */
    private val readings = MutableSharedFlow<HealthData>()
    /**
     * Starts as Connected, so the state carries the device name without any connect call.
     */
    private val connection = MutableStateFlow<ConnectionState>(ConnectionState.Connected("Band"))
    private val repository = object : BleRepository {
        override fun isBluetoothEnabled() = true
        override val scannedDevices = MutableStateFlow(emptyList<BleDevice>())
        override val connectionState = connection
        override val healthData = readings
        override suspend fun startScan() {}
        override suspend fun stopScan() {}
        override suspend fun connect(device: BleDevice) {}
        override suspend fun disconnect() {}
    }

    /**
     * Main is swapped for an unconfined test dispatcher before each test and restored after, so
     * work the view model runs on Main happens immediately on the test thread.
     */
    @Before
    fun setMain() = Dispatchers.setMain(UnconfinedTestDispatcher())

    @After
    fun resetMain() = Dispatchers.resetMain()

    @Test
    fun keepsTheNewestTenReadingsAndThirtyHistoryPoints() = runTest {
        val viewModel = HomeViewModel(
            ObserveHealthDataUseCase(repository),
            ObserveConnectionStateUseCase(repository),
            DisconnectDeviceUseCase(repository),
        )
        // Emits 31 readings with heart rate 60 to 90, one more than the history keeps, so the
        // first value of 60 must fall out.
        repeat(31) { i -> readings.emit(HealthData(heartRate = 60 + i, bloodOxygen = 95, temperature = 36.66, timestamp = 0L)) }

        val state = viewModel.state.value
        assertEquals("Band", state.connectedDeviceName)
        assertEquals(90, state.latestHealthData?.heartRate)
        // The heart rate history holds the last 30 values, oldest first: 61 through 90.
        assertEquals((61..90).map { it.toFloat() }, state.heartRateHistory)
        assertEquals(List(30) { 95f }, state.oxygenHistory)
        // Newest first: three rows a sample, the fourth sample's heart rate last.
        assertEquals(
            listOf("90", "95", "36.6", "89", "95", "36.6", "88", "95", "36.6", "87"),
            state.recentReadings.map { it.value },
        )
        // Within a sample the rows go heart rate, oxygen, then temperature, so index 2 is the
        // newest temperature, and 36.66 is shown as 36.6.
        assertEquals(ReadingType.Temperature, state.recentReadings[2].type)
        // Expects "Just now" as the last sync label.
        assertEquals("Just now", state.lastSyncLabel)
    }

    @Test
    fun formatsTheUtcTimeOfDayOnATwelveHourClock() {
        val hour = 3_600_000L
        assertEquals("12:00:00 AM", formatTime(0L))
        assertEquals("12:30:05 PM", formatTime(12 * hour + 30 * 60_000L + 5_000L))
        assertEquals("01:05:09 PM", formatTime(13 * hour + 5 * 60_000L + 9_000L))
        // 47:59:59 of elapsed time wraps to 11:59:59 PM, so only the time within the day counts.
        assertEquals("11:59:59 PM", formatTime(24 * hour + 24 * hour - 1_000L))
    }
}
