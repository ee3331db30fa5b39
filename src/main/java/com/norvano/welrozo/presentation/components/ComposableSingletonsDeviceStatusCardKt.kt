/*
 * Holds two fixed composable lambdas that draw DeviceStatusCard as connected and as disconnected,
 * both with 16 dp padding.
 */
package com.norvano.welrozo.presentation.components

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/**
 * Each lambda is built once, when the object is first used, and the same instance is returned on
 * every read.
 */
internal object `ComposableSingletons$DeviceStatusCardKt` {
    // Connected device, synced just now
    internal val connectedPreview: @Composable () -> Unit = {
        DeviceStatusCard(true, "Just now", true, Modifier.padding(16.dp))
    }

    // Disconnected device, last synced two hours ago
    internal val disconnectedPreview: @Composable () -> Unit = {
        DeviceStatusCard(false, "2 hours ago", false, Modifier.padding(16.dp))
    }
}
