/*
 * Connects the demo device and presses Disconnect on home. It checks that the app returns to the
 * connect screen and that the shared BLE manager reports Disconnected.
 */
package com.norvano.welrozo.presentation.home

import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import com.norvano.welrozo.AppTestRunner
import com.norvano.welrozo.MainActivity
import com.norvano.welrozo.connectDemoDevice
import com.norvano.welrozo.di.AppContainer
import com.norvano.welrozo.domain.model.ConnectionState
import com.norvano.welrozo.waitForText
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith

@RunWith(AppTestRunner::class)
class DisconnectTest {
    @get:Rule
    val compose = createAndroidComposeRule<MainActivity>()

    @Test
    fun powerOffDisconnectsAndReturnsToConnect() {
        compose.connectDemoDevice()

        compose.onNodeWithText("Disconnect").performClick()

        compose.waitForText("Connect Device")
        // Reads the state straight from the bleManager held by AppContainer.module, after the
        // screen has already changed back.
        val state = runBlocking { AppContainer.module.bleManager.connectionState.first() }
        assertEquals(ConnectionState.Disconnected, state)
    }
}
