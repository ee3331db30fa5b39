/*
 * Picks which screen to render from a single Screen state value, and every screen callback just
 * reassigns that value. Splash leads to Connect, Connect goes to Home or back to Splash, and Home
 * opens Profile or returns to Connect.
 */
package com.norvano.welrozo.navigation

import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import com.norvano.welrozo.di.AppContainer
import com.norvano.welrozo.presentation.connect.ConnectDeviceScreen
import com.norvano.welrozo.presentation.home.HomeScreen
import com.norvano.welrozo.presentation.profile.MedicalProfileScreen
import com.norvano.welrozo.presentation.splash.SplashScreen

/**
 * Navegación del POC con estado mínimo, sin librerías externas.
 */
@Composable
fun AppNavigation() {
    // Held with remember rather than rememberSaveable, so recreating this composable restarts at
    // Splash.
    var currentScreen by remember { mutableStateOf<Screen>(Screen.Splash) }

    val homeViewModel = remember { AppContainer.module.provideHomeViewModel() }

    // Obtiene el BleManager del módulo al entrar en composición; no hay limpieza al salir.
    DisposableEffect(Unit) {
        AppContainer.module.bleManager
        onDispose { }
    }

    when (currentScreen) {
        Screen.Splash -> SplashScreen(
            onContinue = { currentScreen = Screen.Connect }
        )

        Screen.Connect -> {
            // Remembered inside this branch, so leaving Connect drops it and each return builds a
            // new view model, whereas homeViewModel, remembered above the when, survives screen
            // changes.
            val connectDeviceViewModel = remember { AppContainer.module.provideConnectDeviceViewModel() }
            ConnectDeviceScreen(
                viewModel = connectDeviceViewModel,
                onBack = { currentScreen = Screen.Splash },
                onConnected = { currentScreen = Screen.Home }
            )
        }

        Screen.Home -> HomeScreen(
            viewModel = homeViewModel,
            onDisconnect = { currentScreen = Screen.Connect },
            onMedicalProfileClick = { currentScreen = Screen.Profile }
        )

        Screen.Profile -> MedicalProfileScreen(
            onBackClick = { currentScreen = Screen.Home }
        )
    }
}
