/*
 * Android factory for the BLE manager, which fails unless AppContextHolder.init has already run.
 * Also provides a wall-clock time helper.
 */
package com.norvano.welrozo.data.ble

import com.norvano.welrozo.AppContextHolder

internal fun createPlatformBleManager(): BleManager =
    AndroidBleManager(AppContextHolder.require())

internal fun currentTimeMillisCompat(): Long = System.currentTimeMillis()
