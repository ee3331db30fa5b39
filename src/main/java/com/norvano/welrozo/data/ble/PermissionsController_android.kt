/*
 * Works out which runtime permissions Bluetooth scanning needs on this Android version and keeps
 * in Compose state whether all of them are granted. It returns a PermissionsController whose
 * request lambda opens the system dialog for several permissions at once. The dialog's result
 * callback writes the state, which triggers recomposition and a new controller.
 */
package com.norvano.welrozo.data.ble

import android.Manifest
import android.content.pm.PackageManager
import android.os.Build
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.platform.LocalContext
import androidx.core.content.ContextCompat

@Composable
fun rememberBlePermissionsController(): PermissionsController {
    val context = LocalContext.current
    val permissions = remember {
        // Android 12 (S) and later ask for the two Bluetooth permissions; older versions ask only
        // for fine location.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            arrayOf(
                Manifest.permission.BLUETOOTH_SCAN,
                Manifest.permission.BLUETOOTH_CONNECT
            )
        } else {
            arrayOf(Manifest.permission.ACCESS_FINE_LOCATION)
        }
    }
    // Read once on first composition; the effect and the launcher callback below update it later.
    var granted by remember {
        mutableStateOf(
            permissions.all { permission ->
                ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED
            }
        )
    }

    // The result only counts as granted when every requested permission in it is true.
    val launcher = rememberLauncherForActivityResult(
        contract = ActivityResultContracts.RequestMultiplePermissions(),
        onResult = { result ->
            granted = result.values.all { it }
        }
    )

    // Keyed on Unit, so this re-check runs once when the composable enters composition, not on
    // each recomposition.
    LaunchedEffect(Unit) {
        granted = permissions.all { permission ->
            ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED
        }
    }

    // Built again on every recomposition, so hasPermissions is just a snapshot of the current
    // state.
    return PermissionsController(
        hasPermissions = granted,
        request = { launcher.launch(permissions) }
    )
}
