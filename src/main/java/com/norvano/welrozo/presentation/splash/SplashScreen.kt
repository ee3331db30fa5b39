/*
 * Shows the first screen: logo, app name and a Continue button, stacked and centred on the tinted
 * background. The only way forward is onContinue, which the caller uses to move to Connect.
 */
package com.norvano.welrozo.presentation.splash

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.norvano.welrozo.presentation.components.AppGradientButton
import com.norvano.welrozo.presentation.components.AppLogo
import com.norvano.welrozo.presentation.theme.HealthColors

/**
 * First screen: the logo, the app's name and a button that moves on to Connect.
 */
@Composable
fun SplashScreen(onContinue: () -> Unit) {
    // Arrangement.Center centres the whole stack vertically, and the 24dp padding keeps the
    // full-width button off the screen edges.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(HealthColors.surfaceTint)
            .padding(24.dp),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // The logo at a fixed 120dp square.
        AppLogo(size = 120.dp)
        Spacer(Modifier.height(16.dp))
        Text(
            text = "Medura",
            style = MaterialTheme.typography.headlineLarge,
            color = HealthColors.deepBlue,
        )
        // A wider gap separates the branding from the action below it.
        Spacer(Modifier.height(32.dp))
        // Inherits AppGradientButton's full width and default enabled state.
        AppGradientButton(text = "Continue", onClick = onContinue)
    }
}
