package com.norvano.welrozo

import androidx.compose.runtime.Composable
import com.norvano.welrozo.navigation.AppNavigation
import com.norvano.welrozo.presentation.theme.HealthMonitorTheme

/**
 * Root composable: the theme wraps the app's navigation.
 */
@Composable
fun App() {
    HealthMonitorTheme {
        AppNavigation()
    }
}
