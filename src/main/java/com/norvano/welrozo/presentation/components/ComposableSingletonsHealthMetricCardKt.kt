/*
 * Holds one reusable composable lambda that draws HeartIcon with no arguments.
 */
package com.norvano.welrozo.presentation.components

import androidx.compose.runtime.Composable

internal object `ComposableSingletons$HealthMetricCardKt` {
    internal val heartIcon: @Composable () -> Unit = {
        HeartIcon()
    }
}
