/*
 * Keeps composable lambdas as values in one object, so each lambda is built once when the object
 * is first used and the same instance is handed out on every later read. Most are icons tinted
 * with the theme's health colours. One renders HomeScreenContent with a filled-in sample
 * HomeUiState and no-op callbacks. One is a spacer meant for lazy list items.
 */
package com.norvano.welrozo.presentation.home

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.norvano.welrozo.domain.model.ConnectionState
import com.norvano.welrozo.domain.model.HealthData
import com.norvano.welrozo.presentation.components.DropIcon
import com.norvano.welrozo.presentation.components.HeartIcon
import com.norvano.welrozo.presentation.components.PowerOffIcon
import com.norvano.welrozo.presentation.components.RefreshIcon
import com.norvano.welrozo.presentation.theme.HealthColors

/**
 * All members are internal, so only code in the same module can read these shared lambdas.
 */
internal object `ComposableSingletons$HomeScreenKt` {
  /**
   * Fixes the size at 16.dp, the same as dropIcon.
   */
  internal val heartIcon: @Composable () -> Unit = {
    HeartIcon(tint = HealthColors.primaryBlue, size = 16.dp)
  }

  internal val dropIcon: @Composable () -> Unit = {
    DropIcon(tint = HealthColors.primaryBlue, size = 16.dp)
  }

  /**
   * Unlike heartIcon and dropIcon, sets no size, so RefreshIcon decides it.
   */
  internal val refreshIcon: @Composable () -> Unit = {
    RefreshIcon(tint = HealthColors.primaryBlue)
  }

  // Preview content with sample data
  internal val preview: @Composable () -> Unit = {
      HomeScreenContent(
        uiState = HomeUiState(isLoading = false,
            connectionState = ConnectionState.Connected("Medura Device"),
            connectedDeviceName = "Medura Device", latestHealthData = HealthData(
                heartRate = 72, bloodOxygen = 98, temperature = 36.6, timestamp =
                    0L
            ), heartRateHistory = listOf(70f, 72f, 71f, 73f, 72f), oxygenHistory = listOf(97.0f, 98.0f,
                98.0f, 99.0f, 98.0f), temperatureHistory = listOf(36.5f, 36.6f, 36.6f, 36.7f,
                36.6f), recentReadings = listOf(RecentReading(type =
                ReadingType.HeartRate, value = "72", unit = "bpm", timeLabel = "12:00:00 PM",
                isHighlight = true), RecentReading(type = ReadingType.BloodOxygen, value =
                "98", unit = "%", timeLabel = "12:00:00 PM", isHighlight = true),
            RecentReading(type = ReadingType.Temperature, value = "36.6", unit = "°C",
                    timeLabel = "12:00:00 PM", isHighlight = true)), lastSyncLabel =
            "Just now"), onScanClicked = {  }, onChartTypeChanged = {  }, onRefresh = {
        })
  }

  /**
   * Uses dangerRed rather than primaryBlue.
   */
  internal val powerOffIcon: @Composable () -> Unit = {
    PowerOffIcon(tint = HealthColors.dangerRed)
  }

  /**
   * The LazyItemScope receiver means this can only be invoked inside a lazy list item, where it
   * adds 4.dp of vertical space.
   */
  internal val bottomSpacer: @Composable LazyItemScope.() -> Unit = {
    Spacer(modifier = Modifier.height(height = 4.dp))
  }
}
