/*
 * Supplies the Android platform description, creating a new instance on every call.
 */
package com.norvano.welrozo

fun getPlatform(): Platform = AndroidPlatform()
