package com.norvano.welrozo.data.ble

import com.norvano.welrozo.AppContextHolder

/**
 * Throws IllegalStateException if AppContextHolder.init() has not run yet.
 */
internal actual fun createPlatformBleManager(): BleManager =
    AndroidBleManager(AppContextHolder.require())

internal actual fun currentTimeMillisCompat(): Long = System.currentTimeMillis()
