/*
 * Renders the connected-device dashboard. HomeScreen reads the view model's state flow and hands a
 * plain HomeUiState plus callbacks to HomeScreenContent, which builds a lazy list: a top bar,
 * device status, a scan button while disconnected, three metric cards, a selectable trend chart,
 * recent readings and a link to the medical profile. Only the chosen chart type is held inside the
 * composable; everything else comes from uiState. Private helpers turn histories into min/max
 * labels and single readings into Normal, Warning or Critical using fixed ranges.
 */
package com.norvano.welrozo.presentation.home

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.norvano.welrozo.domain.model.ConnectionState
import com.norvano.welrozo.presentation.components.AppGradientButton
import com.norvano.welrozo.presentation.components.DeviceStatusCard
import com.norvano.welrozo.presentation.components.HealthMetricCard
import com.norvano.welrozo.presentation.components.HealthStatus
import com.norvano.welrozo.presentation.components.MiniLineChart
import com.norvano.welrozo.presentation.components.ShieldIcon
import com.norvano.welrozo.presentation.theme.HealthColors
import com.norvano.welrozo.presentation.theme.HealthMonitorTheme
import kotlin.math.roundToInt

// The Compose compiler would write its own ComposableSingletons$HomeScreenKt for any composable
// lambda here that captures nothing, clashing with the one in ComposableSingletons.kt: such lambdas
// are taken from that object, and every other composable lambda in this file captures a value.
private val singletons = `ComposableSingletons$HomeScreenKt`

@Composable
fun HomeScreen(
    viewModel: HomeViewModel,
    onDisconnect: () -> Unit,
    onMedicalProfileClick: () -> Unit,
) {
    // collectAsStateWithLifecycle collects only while the lifecycle is at least STARTED, and the
    // delegate makes each new state trigger recomposition.
    val uiState by viewModel.state.collectAsStateWithLifecycle()
    // The chart choice stays inside HomeScreenContent, so the view model gets a no-op for it.
    // Disconnect goes through the view model, with the navigation callback passed as onCompleted.
    HomeScreenContent(
        uiState = uiState,
        // Scanning lives on the Connect screen, which onDisconnect opens.
        onScanClicked = onDisconnect,
        onChartTypeChanged = {},
        onRefresh = viewModel::onRefresh,
        onDisconnect = { viewModel.onDisconnect(onCompleted = onDisconnect) },
        onMedicalProfileClick = onMedicalProfileClick,
    )
}

@Composable
fun HomeScreenContent(
    uiState: HomeUiState,
    onScanClicked: () -> Unit,
    onChartTypeChanged: (ReadingType) -> Unit,
    onRefresh: () -> Unit,
    onDisconnect: () -> Unit = {},
    onMedicalProfileClick: () -> Unit = {},
) {
    // rememberSaveable keeps the selected chart across configuration changes; it starts on heart
    // rate.
    var chartType by rememberSaveable { mutableStateOf(ReadingType.HeartRate) }
    // Only the Connected state counts; any other ConnectionState renders as disconnected and
    // brings up the scan button.
    val isConnected = uiState.connectionState is ConnectionState.Connected
    // The value is null until a first reading exists; each card then shows "--" and a Normal
    // status.
    val latest = uiState.latestHealthData

    LazyColumn(
        modifier = Modifier
            .fillMaxSize()
            .background(HealthColors.surfaceTint),
        contentPadding = PaddingValues(start = 20.dp, top = 24.dp, end = 20.dp, bottom = 24.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp),
    ) {
        // A null device name shows as "No device".
        item { TopBar(uiState.connectedDeviceName, onRefresh, onDisconnect) }

        // isLive needs both a connection and at least one reading.
        item { DeviceStatusCard(isConnected, uiState.lastSyncLabel, isLive = isConnected && latest != null) }

        // The scan button is an item only while disconnected, so it disappears from the list once
        // connected.
        if (!isConnected) {
            item { AppGradientButton(text = "Scan for Devices", onClick = onScanClicked) }
        }

        item {
            // Heart-rate history [72.4, 88.6] rounds to the labels "Min 72 bpm" and "Max 89 bpm".
            val (min, max) = minMaxLabels(uiState.heartRateHistory, "bpm", wholeNumbers = true)
            HealthMetricCard(
                title = "Heart Rate",
                value = latest?.heartRate?.toString() ?: "--",
                unit = "bpm",
                history = uiState.heartRateHistory,
                minLabel = min,
                maxLabel = max,
                accent = HealthColors.dangerRed,
                icon = singletons.heartIcon,
                status = heartRateStatus(latest?.heartRate),
            )
        }

        // SpO2 uses the same whole-number labels with a percent unit, and its status thresholds
        // start at 95 and 90.
        item {
            val (min, max) = minMaxLabels(uiState.oxygenHistory, "%", wholeNumbers = true)
            HealthMetricCard(
                title = "SpO2",
                value = latest?.bloodOxygen?.toString() ?: "--",
                unit = "%",
                history = uiState.oxygenHistory,
                minLabel = min,
                maxLabel = max,
                accent = HealthColors.primaryBlue,
                icon = singletons.dropIcon,
                status = oxygenStatus(latest?.bloodOxygen),
            )
        }

        item {
            // Temperature keeps one decimal: 36.84 becomes 368.4, then 368, then 36.8, giving "Min
            // 36.8 °C".
            val (min, max) = minMaxLabels(uiState.temperatureHistory, "°C", wholeNumbers = false)
            // The accent is held in a local so the card and its icon tint share one value.
            val accent = HealthColors.warningOrange
            HealthMetricCard(
                title = "Temperature",
                value = latest?.temperature?.toString() ?: "--",
                unit = "°C",
                history = uiState.temperatureHistory,
                minLabel = min,
                maxLabel = max,
                accent = accent,
                icon = { ShieldIcon(tint = accent, size = 16.dp) },
                status = temperatureStatus(latest?.temperature),
            )
        }

        // The when has no else branch, so every ReadingType must map to a history list before this
        // compiles.
        item {
            TrendCard(
                chartType = chartType,
                points = when (chartType) {
                    ReadingType.HeartRate -> uiState.heartRateHistory
                    ReadingType.BloodOxygen -> uiState.oxygenHistory
                    ReadingType.Temperature -> uiState.temperatureHistory
                },
                onChartTypeChanged = { type ->
                    chartType = type
                    onChartTypeChanged(type)
                },
            )
        }

        // Rows come straight from uiState.recentReadings in their given order.
        item { RecentReadingsCard(uiState.recentReadings) }

        item { MedicalProfileEntry(onMedicalProfileClick) }

        // The trailing spacer item is a capture-free lambda, so it also comes from the singletons
        // object.
        item(content = singletons.bottomSpacer)
    }
}

/**
 * Title column on the left, two action chips on the right; the device name is the subtitle.
 */
@Composable
private fun TopBar(deviceName: String?, onRefresh: () -> Unit, onDisconnect: () -> Unit) {
    Row(modifier = Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
        // weight(1f) gives the column all width the two actions leave, pushing them to the end.
        Column(modifier = Modifier.weight(1f)) {
            Text("Dashboard", style = MaterialTheme.typography.headlineMedium, color = HealthColors.deepBlue)
            Text(deviceName ?: "No device", style = MaterialTheme.typography.bodyMedium, color = HealthColors.textSecondary)
        }
        TopBarAction("Refresh", onRefresh, singletons.refreshIcon)
        Spacer(Modifier.width(8.dp))
        TopBarAction("Disconnect", onDisconnect, singletons.powerOffIcon)
    }
}

/**
 * A pill-shaped action: icon, 6dp gap, label. Clip precedes background and clickable so the fill
 * and ripple are rounded, and padding follows clickable so the whole pill takes taps.
 */
@Composable
private fun TopBarAction(label: String, onClick: () -> Unit, icon: @Composable () -> Unit) {
    Row(
        modifier = Modifier
            .clip(RoundedCornerShape(12.dp))
            .background(HealthColors.cardBg)
            .clickable(onClick = onClick)
            .padding(horizontal = 10.dp, vertical = 8.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        icon()
        Spacer(Modifier.width(6.dp))
        Text(label, style = MaterialTheme.typography.labelLarge, color = HealthColors.textPrimary)
    }
}

/**
 * Shows one chip per ReadingType and a line chart of the given points. The card holds no selection
 * itself: it marks whichever chartType it receives and reports taps upward.
 */
@Composable
private fun TrendCard(chartType: ReadingType, points: List<Float>, onChartTypeChanged: (ReadingType) -> Unit) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(20.dp))
            .background(HealthColors.cardBg)
            .padding(16.dp),
    ) {
        Text("Trends", style = MaterialTheme.typography.titleMedium, color = HealthColors.textPrimary)
        Spacer(Modifier.height(8.dp))
        Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            // Chips follow the enum's declaration order; the selected one is filled blue with
            // card-coloured text, the rest soft blue with blue text.
            ReadingType.entries.forEach { type ->
                val selected = type == chartType
                Text(
                    text = type.label,
                    modifier = Modifier
                        .clip(RoundedCornerShape(50))
                        .background(if (selected) HealthColors.primaryBlue else HealthColors.softBlue)
                        .clickable { onChartTypeChanged(type) }
                        .padding(horizontal = 12.dp, vertical = 6.dp),
                    style = MaterialTheme.typography.labelLarge,
                    color = if (selected) HealthColors.cardBg else HealthColors.primaryBlue,
                )
            }
        }
        Spacer(Modifier.height(12.dp))
        // The raw history list goes to the chart at a fixed 96dp height.
        MiniLineChart(points = points, modifier = Modifier.fillMaxWidth().height(96.dp))
    }
}

/**
 * Lists each reading as type, value with unit, and time label.
 */
@Composable
private fun RecentReadingsCard(readings: List<RecentReading>) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(20.dp))
            .background(HealthColors.cardBg)
            .padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp),
    ) {
        Text("Recent Readings", style = MaterialTheme.typography.titleMedium, color = HealthColors.textPrimary)
        // With an empty list, only this placeholder shows, and the forEach below draws nothing.
        if (readings.isEmpty()) {
            Text("No readings yet", style = MaterialTheme.typography.bodyMedium, color = HealthColors.textSecondary)
        }
        readings.forEach { reading ->
            Row(verticalAlignment = Alignment.CenterVertically) {
                // The type label takes the spare width, so value and time line up on the right.
                Text(
                    reading.type.label,
                    modifier = Modifier.weight(1f),
                    style = MaterialTheme.typography.bodyMedium,
                    color = HealthColors.textSecondary,
                )
                // Value and unit are joined with one space; highlighted readings are drawn in
                // primary blue.
                Text(
                    "${reading.value} ${reading.unit}",
                    style = MaterialTheme.typography.titleMedium,
                    color = if (reading.isHighlight) HealthColors.primaryBlue else HealthColors.textPrimary,
                )
                Spacer(Modifier.width(12.dp))
                Text(reading.timeLabel, style = MaterialTheme.typography.labelMedium, color = HealthColors.textMuted)
            }
        }
    }
}

@Composable
private fun MedicalProfileEntry(onClick: () -> Unit) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(20.dp))
            .background(HealthColors.softBlue)
            .clickable(onClick = onClick)
            .padding(16.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        ShieldIcon(tint = HealthColors.primaryBlue)
        Spacer(Modifier.width(12.dp))
        Column {
            Text("Medical Profile", style = MaterialTheme.typography.titleMedium, color = HealthColors.textPrimary)
            Text("Conditions, medications and allergies", style = MaterialTheme.typography.bodyMedium, color = HealthColors.textSecondary)
        }
    }
}

/**
 * One shared label per type, used by the trend chips and the recent-reading rows.
 */
private val ReadingType.label: String
    get() = when (this) {
        ReadingType.HeartRate -> "Heart Rate"
        ReadingType.BloodOxygen -> "SpO2"
        ReadingType.Temperature -> "Temperature"
    }

/**
 * Returns the min and max labels for a history. An empty list has no min or max, so both read "Min
 * --" and "Max --" with no unit.
 */
private fun minMaxLabels(history: List<Float>, unit: String, wholeNumbers: Boolean): Pair<String, String> {
    fun format(value: Float?): String = when {
        value == null -> "--"
        wholeNumbers -> "${value.roundToInt()} $unit"
        else -> "${(value * 10).roundToInt() / 10.0} $unit"
    }
    // For "%" history [97.0, 94.0], the result is the pair ("Min 94 %", "Max 97 %").
    return "Min ${format(history.minOrNull())}" to "Max ${format(history.maxOrNull())}"
}

// Adult resting ranges; no reading yet counts as Normal.
private fun heartRateStatus(bpm: Int?): HealthStatus = when {
    // Normal is tested first because its range lies inside Warning's: 72 is Normal, 55 or 110 is
    // Warning, and 45 or 130 is Critical.
    bpm == null || bpm in 60..100 -> HealthStatus.Normal
    bpm in 50..120 -> HealthStatus.Warning
    else -> HealthStatus.Critical
}

/**
 * There is no upper bound: 100 is Normal, 93 is Warning and 89 is Critical.
 */
private fun oxygenStatus(percent: Int?): HealthStatus = when {
    percent == null || percent >= 95 -> HealthStatus.Normal
    percent >= 90 -> HealthStatus.Warning
    else -> HealthStatus.Critical
}

/**
 * Closed ranges include their ends: 37.5 is Normal, 38.0 and 36.0 are Warning, and 38.2 is
 * Critical.
 */
private fun temperatureStatus(celsius: Double?): HealthStatus = when {
    celsius == null || celsius in 36.1..37.5 -> HealthStatus.Normal
    celsius in 35.5..38.0 -> HealthStatus.Warning
    else -> HealthStatus.Critical
}

/**
 * IDE preview of the dashboard inside the app theme.
 */
@Preview
@Composable
private fun HomeScreenPreview() {
    // The previewed content is a capture-free composable lambda, so it is taken from the
    // singletons object.
    HealthMonitorTheme(content = singletons.preview)
}
