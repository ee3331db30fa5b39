package com.norvano.welrozo.navigation

/**
 * Destinos del POC (navegación simple por estado, sin librerías de terceros).
 */
sealed class Screen {
    /**
     * Each destination needs its own branch in the when of AppNavigation.
     */
    data object Splash : Screen()
    data object Connect : Screen()
    data object Home : Screen()
    data object Profile : Screen()
}
