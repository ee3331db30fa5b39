package com.norvano.welrozo.presentation.home

import com.norvano.welrozo.domain.model.ConnectionState
import com.norvano.welrozo.domain.model.HealthData

// ─────────────────────────────────────────────────────────────────────────────
// Types
// ─────────────────────────────────────────────────────────────────────────────
data class HomeUiState(
    val isLoading: Boolean = true,

    // ── Device / connection ──────────────────────────────────────────────────
    val connectionState: ConnectionState = ConnectionState.Disconnected,
    val connectedDeviceName: String? = null,

    // ── Latest vitals ────────────────────────────────────────────────────────
    val latestHealthData: HealthData? = null,

    // ── History ──────────────────────────────────────────────────────────────
    val heartRateHistory: List<Float> = emptyList(),
    val oxygenHistory: List<Float> = emptyList(),
    val temperatureHistory: List<Float> = emptyList(),

    // ── Recent readings ──────────────────────────────────────────────────────
    val recentReadings: List<RecentReading> = emptyList(),

    // ── Last sync ────────────────────────────────────────────────────────────
    val lastSyncLabel: String = "—",

    val error: String? = null,
)
