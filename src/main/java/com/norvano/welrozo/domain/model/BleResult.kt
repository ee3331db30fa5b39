package com.norvano.welrozo.domain.model

/** Wraps the result of a BLE operation with loading/error state */
sealed class BleResult<out T> {
    /**
     * Because the type is Nothing and T is covariant, Loading and Error fit any BleResult<T>.
     */
    data object Loading : BleResult<Nothing>()
    data class Success<T>(val data: T) : BleResult<T>()
    data class Error(val message: String, val throwable: Throwable? = null) : BleResult<Nothing>()
}
