/*
 * Shows the bundled logo image at a square size the caller picks; the splash screen uses 120dp.
 */
package com.norvano.welrozo.presentation.components

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import org.jetbrains.compose.resources.painterResource
import welrozo.composeapp.generated.resources.Res
import welrozo.composeapp.generated.resources.medura_logo

/**
 * The app's logo, from the bundled Compose resource drawable/medura_logo.png.
 */
@Composable
fun AppLogo(size: Dp) {
    // painterResource loads the drawable through the generated Res accessor; the content
    // description is what screen readers announce.
    Image(
        painter = painterResource(Res.drawable.medura_logo),
        contentDescription = "Medura logo",
        modifier = Modifier.size(size),
    )
}
