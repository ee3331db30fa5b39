/*
 * Drives the running MainActivity through the first two screens. The start screen shows its title
 * and logo, Continue opens the connect screen, and Back returns to the start screen.
 */
package com.norvano.welrozo

import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith

@RunWith(AppTestRunner::class)
class NavigationTest {
    @get:Rule
    val compose = createAndroidComposeRule<MainActivity>()

    @Test
    fun startShowsSplashAndContinueOpensConnect() {
        compose.onNodeWithText("Medura").assertExists()
        compose.onNodeWithContentDescription("Medura logo").assertExists()
        compose.onNodeWithText("Continue").performClick()
        compose.onNodeWithText("Connect Device").assertExists()
        // Finding Continue again shows that Back led to the start screen, not just away from the
        // connect screen.
        compose.onNodeWithText("Back").performClick()
        compose.onNodeWithText("Continue").assertExists()
    }
}
