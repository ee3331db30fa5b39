/*
 * Reports the platform as "Android" followed by the device's SDK level number.
 */
package com.norvano.welrozo

import android.os.Build

class AndroidPlatform : Platform {
    override val name: String = "Android ${Build.VERSION.SDK_INT}"
}
