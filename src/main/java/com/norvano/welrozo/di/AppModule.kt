/*
 * Builds the app's object graph on demand: one platform BLE manager, one repository over it, use
 * cases over that repository, and view models over those. Every property is lazy, so nothing is
 * created until first used, and then each is created once per AppModule and reused. Each provide
 * call returns a new view model, but all of them share the same repository and manager.
 */
package com.norvano.welrozo.di

import com.norvano.welrozo.data.ble.BleManager
import com.norvano.welrozo.data.ble.createPlatformBleManager
import com.norvano.welrozo.data.repository.BleRepositoryImpl
import com.norvano.welrozo.domain.repository.BleRepository
import com.norvano.welrozo.domain.usecase.ConnectDeviceUseCase
import com.norvano.welrozo.domain.usecase.DisconnectDeviceUseCase
import com.norvano.welrozo.domain.usecase.ObserveConnectionStateUseCase
import com.norvano.welrozo.domain.usecase.ObserveHealthDataUseCase
import com.norvano.welrozo.domain.usecase.ScanBleDevicesUseCase
import com.norvano.welrozo.presentation.connect.ConnectDeviceViewModel
import com.norvano.welrozo.presentation.home.HomeViewModel

/**
 * Simple dependency container.
 */
class AppModule {

    // Data
    val bleManager: BleManager by lazy { createPlatformBleManager() }

    /**
     * A single repository per module means every use case reads the same manager streams.
     */
    val bleRepository: BleRepository by lazy {
        BleRepositoryImpl(bleManager)
    }

    // Use cases
    private val scanUseCase          by lazy { ScanBleDevicesUseCase(bleRepository) }
    private val connectUseCase       by lazy { ConnectDeviceUseCase(bleRepository) }
    private val disconnectUseCase    by lazy { DisconnectDeviceUseCase(bleRepository) }
    private val observeHealthData    by lazy { ObserveHealthDataUseCase(bleRepository) }
    private val observeConnectionState by lazy { ObserveConnectionStateUseCase(bleRepository) }

    // ViewModels
    fun provideConnectDeviceViewModel() = ConnectDeviceViewModel(
            repository = bleRepository,
            scanUseCase = scanUseCase,
            connectUseCase = connectUseCase,
            observeConnectionState = observeConnectionState
        )

    /**
     * Gets the same observeConnectionState instance as the connect view model, so both screens
     * follow one connection stream.
     */
    fun provideHomeViewModel() = HomeViewModel(
        observeHealthData = observeHealthData,
        observeConnectionState = observeConnectionState,
        disconnectUseCase = disconnectUseCase
    )
}
