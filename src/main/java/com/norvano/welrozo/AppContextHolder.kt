package com.norvano.welrozo

import android.content.Context

object AppContextHolder {
    /**
     * Volatile so a value written on the main thread is seen by background threads that call
     * require().
     */
    @Volatile
    var context: Context? = null
        /**
         * Only init() can assign it, so outside code cannot clear or replace it.
         */
        private set

    /**
     * Call this from MainActivity.onCreate
     * so we always have a valid Application context.
     */
    fun init(applicationContext: Context) {
        // Keeps only the application context, so holding it statically never pins an Activity.
        context = applicationContext.applicationContext
    }

    /**
     * Returns the stored context as non-null.
     * Will throw a clear error message if someone forgets to call init().
     */
    fun require(): Context =
        context ?: error("AppContextHolder not initialized. Call AppContextHolder.init() first.")
}
