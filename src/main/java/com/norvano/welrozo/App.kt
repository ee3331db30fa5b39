package com.norvano.welrozo

import androidx.compose.runtime.Composable
import com.norvano.welrozo.presentation.theme.HealthMonitorTheme

/**
 * Root composable; the theme currently wraps no content.
 */
@Composable
fun App() {
    HealthMonitorTheme {
    }
}
