/*
 * Pairs whether permissions are granted with a callback that requests them.
 */
package com.norvano.welrozo.data.ble

data class PermissionsController(
    val hasPermissions: Boolean,
    val request: () -> Unit
)
