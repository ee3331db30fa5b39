/*
 * Turns the connection state and health data streams into one HomeUiState for the home screen. Two
 * coroutines started in init collect these streams at the same time and merge their changes into
 * the shared _state through update, so each changes only its own fields. Each health reading adds
 * a value to three capped chart histories and puts three rows at the top of a capped recent list.
 * A Disconnected state sets a flag that the screen reads through shouldNavigateBack.
 */
package com.norvano.welrozo.presentation.home

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.norvano.welrozo.data.ble.currentTimeMillisCompat
import com.norvano.welrozo.domain.model.ConnectionState
import com.norvano.welrozo.domain.model.HealthData
import com.norvano.welrozo.domain.usecase.DisconnectDeviceUseCase
import com.norvano.welrozo.domain.usecase.ObserveConnectionStateUseCase
import com.norvano.welrozo.domain.usecase.ObserveHealthDataUseCase
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class HomeViewModel(
    private val observeHealthData: ObserveHealthDataUseCase,
    private val observeConnectionState: ObserveConnectionStateUseCase,
    private val disconnectUseCase: DisconnectDeviceUseCase,
) : ViewModel() {
    private val _state = MutableStateFlow(HomeUiState())
    val state: StateFlow<HomeUiState> = _state.asStateFlow()

    /**
     * Only the connection collector sets this flag, and it is never cleared, so it stays true for
     * the life of this ViewModel.
     */
    private var disconnected = false
    private val maxHistoryPoints = 30
    private val maxRecentReadings = 10

    init {
        viewModelScope.launch {
            observeConnectionState().collect { connection ->
                _state.update {
                    it.copy(
                        connectionState = connection,
                        connectedDeviceName = (connection as? ConnectionState.Connected)?.deviceName
                            ?: it.connectedDeviceName,
                        error = (connection as? ConnectionState.Error)?.message,
                    )
                }

                if (connection is ConnectionState.Disconnected) {
                    disconnected = true
                }
            }
        }

        viewModelScope.launch {
            observeHealthData().collect { data ->
                _state.update { current ->
                    val now = currentTimeMillisCompat()
                    current.copy(
                        isLoading = false,
                        latestHealthData = data,
                        heartRateHistory = (current.heartRateHistory + data.heartRate.toFloat()).takeLast(maxHistoryPoints),
                        oxygenHistory = (current.oxygenHistory + data.bloodOxygen.toFloat()).takeLast(maxHistoryPoints),
                        temperatureHistory = (current.temperatureHistory + data.temperature.toFloat())
                            .takeLast(maxHistoryPoints),
                        recentReadings = buildRecentReadings(data, current.recentReadings, now),
                        lastSyncLabel = "Just now",
                    )
                }
            }
        }
    }

    fun onRefresh() {
        // Only the label is reset; no new data is requested.
        _state.update { it.copy(lastSyncLabel = "Just now") }
    }

    fun onDisconnect(onCompleted: () -> Unit) {
        viewModelScope.launch {
            disconnectUseCase()
            // This runs only after disconnectUseCase returns, and only while viewModelScope is
            // still active.
            onCompleted()
        }
    }

    fun shouldNavigateBack(): Boolean = disconnected

    private fun buildRecentReadings(
        data: HealthData,
        previous: List<RecentReading>,
        epochMs: Long,
    ): List<RecentReading> {
        val timeLabel = formatTime(epochMs)
        val newItems = listOf(
            RecentReading(ReadingType.HeartRate, data.heartRate.toString(), "bpm", timeLabel, true),
            RecentReading(ReadingType.BloodOxygen, data.bloodOxygen.toString(), "%", timeLabel, true),
            RecentReading(ReadingType.Temperature, ((data.temperature * 10.0).toInt() / 10.0).toString(), "°C", timeLabel, true),
        )
        // New rows go first, so the list is newest first. On the fourth reading, 3 + 9 rows are
        // cut to 10, which keeps only the heart-rate row of the oldest reading.
        return (newItems + previous).take(maxRecentReadings)
    }
}
