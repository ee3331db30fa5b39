/*
 * Hosts the Compose UI. onCreate stores the application context in AppContextHolder, enables
 * edge-to-edge drawing, then sets App as the content. A preview renders App by itself.
 */
package com.norvano.welrozo

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview

class MainActivity : ComponentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        // Initialize AppContextHolder before anything needs a context
        AppContextHolder.init(applicationContext)

        enableEdgeToEdge()
        super.onCreate(savedInstanceState)

        setContent {
            App()
        }
    }
}

/**
 * Calls App directly, so onCreate never runs and AppContextHolder is not initialized here.
 */
@Preview
@Composable
fun AppAndroidPreview() {
    App()
}
