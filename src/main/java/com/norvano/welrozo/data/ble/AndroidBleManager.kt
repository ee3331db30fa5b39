/*
 * Connects Android's Bluetooth LE APIs to the BleManager interface and exposes scan results,
 * connection state and decoded health readings as flows. startScan seeds a demo entry, and
 * scanCallback then fills the device list. For the demo address, connect starts the synthetic
 * stream. For any other device it opens a GATT client, and gattCallback then requests the MTU,
 * discovers services, enables notifications and confirms the descriptor write, in that order.
 * Notifications pass through handlePayload into healthData, and a failure at any enablement step
 * switches to startFallbackEmission. The suspend API methods and the platform callbacks share the
 * scanning flag, the gatt field and fallbackJob.
 */
package com.norvano.welrozo.data.ble

import android.Manifest
import android.annotation.SuppressLint
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothGattCallback
import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothGattDescriptor
import android.bluetooth.BluetoothManager
import android.bluetooth.BluetoothProfile
import android.bluetooth.BluetoothStatusCodes
import android.bluetooth.le.ScanCallback
import android.bluetooth.le.ScanResult
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import android.util.Log
import androidx.core.content.ContextCompat
import com.norvano.welrozo.data.mapper.parseHealthPayload
import com.norvano.welrozo.domain.model.BleDevice
import com.norvano.welrozo.domain.model.ConnectionState
import com.norvano.welrozo.domain.model.HealthData
import java.util.UUID
import kotlin.random.Random
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

/**
 * Android BLE implementation.
 *
 *  - Scan callback populates [scannedDevices].
 *  - GATT callback drives [connectionState] transitions and forwards
 *    notification payloads through [parseHealthPayload].
 *
 * Demo mode
 * ---------
 * [startScan] seeds the device list with a single synthetic "Demo" device,
 * and [connect] on that device short-circuits into a demo state that emits
 * synthetic health data. The same synthetic stream is used when a real
 * peripheral does not expose the health characteristic or notifications
 * cannot be enabled.
 */
@SuppressLint("MissingPermission")
class AndroidBleManager(private val context: Context) : BleManager {

    /**
     * SupervisorJob keeps one failed child coroutine, such as a fallback loop, from cancelling the
     * scope and with it every later emission launched by handlePayload or startFallbackEmission.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Default)

    /**
     * The safe cast leaves this null when the system offers no Bluetooth service. Later uses go
     * through ?. or follow a null check, so such a device reports errors or false instead of
     * throwing.
     */
    private val bluetoothManager: BluetoothManager? =
        context.getSystemService(Context.BLUETOOTH_SERVICE) as? BluetoothManager
    private val bluetoothAdapter: BluetoothAdapter? = bluetoothManager?.adapter

    private val _connectionState =
        MutableStateFlow<ConnectionState>(ConnectionState.Disconnected)
    /**
     * Starts as Disconnected. API methods and callbacks both write it, so a later write replaces
     * an earlier Error message.
     */
    override val connectionState = _connectionState.asStateFlow()

    private val _scannedDevices = MutableStateFlow<List<BleDevice>>(emptyList())
    override val scannedDevices = _scannedDevices.asStateFlow()

    /**
     * replay = 1 hands a new collector the latest reading at once. The 32 extra slots let emitters
     * run ahead of slow collectors before emit has to suspend.
     */
    private val _healthData = MutableSharedFlow<HealthData>(
        replay = 1,
        extraBufferCapacity = 32
    )
    override val healthData = _healthData.asSharedFlow()

    /**
     * Only startScan sets this flag; stopScan, a throwing startScan and onScanFailed clear it. It
     * turns repeated startScan calls into no-ops, and stopScan does nothing when no scan is
     * running.
     */
    private var scanning        = false
    /**
     * Holds the client from the most recent real connect. connect closes the previous client
     * before replacing it, and disconnect clears it.
     */
    private var gatt: BluetoothGatt? = null

    /**
     * startFallbackEmission checks this job before launching, so only one synthetic loop runs at a
     * time. disconnect and the STATE_DISCONNECTED callback cancel it.
     */
    private var fallbackJob: Job? = null

    // MARK: - Demo / emulator fallback ------------------------------------

    private val demoDevice = BleDevice(
        name     = BleConstants.DEMO_DEVICE_NAME,
        address  = BleConstants.DEMO_DEVICE_ADDRESS,
        rssi     = BleConstants.DEMO_DEVICE_RSSI
    )

    /**
     * False both when the adapter is missing and when Bluetooth is switched off.
     */
    override val isBluetoothEnabled: Boolean
        get() = bluetoothAdapter?.isEnabled == true

    override suspend fun startScan() {
        // The checks run in this order: permission, adapter enabled, scanner present. Each failure
        // sets an Error state and returns before the scanning flag is touched.
        if (!hasScanPermission()) {
            _connectionState.value =
                ConnectionState.Error("Bluetooth scan permission not granted")
            return
        }
        if (bluetoothAdapter?.isEnabled != true) {
            _connectionState.value = ConnectionState.Error("Bluetooth is disabled")
            return
        }
        // The isEnabled check above already proved the adapter non-null, but the scanner itself
        // can still be null.
        val scanner = bluetoothAdapter.bluetoothLeScanner ?: run {
            _connectionState.value = ConnectionState.Error("BLE scanner unavailable")
            return
        }
        // This check comes after the error checks, so a repeated call during a scan returns
        // without changing the device list or the state.
        if (scanning) return
        // Each new scan replaces the list with just the demo entry, so devices from an earlier
        // scan are dropped and the demo entry stays first.
        scanning = true

        // Demo seed. See class KDoc.
        _scannedDevices.value = listOf(demoDevice)
        _connectionState.value = ConnectionState.Scanning

        try {
            // If the platform throws, the flag is rolled back so a later startScan can try again,
            // and the Error replaces Scanning.
            scanner.startScan(scanCallback)
        } catch (t: Throwable) {
            scanning = false
            _connectionState.value =
                ConnectionState.Error("Scan failed: ${t.message}")
        }
    }

    override suspend fun stopScan() {
        if (!scanning) return
        scanning = false
        // Failures while stopping are ignored, so the flag and the state are still reset.
        runCatching { bluetoothAdapter?.bluetoothLeScanner?.stopScan(scanCallback) }
        // Only a Scanning state is reset; an Error, Connecting or Connected state set in the
        // meantime is kept.
        if (_connectionState.value is ConnectionState.Scanning) {
            _connectionState.value = ConnectionState.Disconnected
        }
    }

    override suspend fun connect(device: BleDevice) {
        // Demo path: any device whose address matches the canned demo address
        // is treated as a synthetic peripheral.
        if (device.address == demoDevice.address) {
            // The demo path runs before the permission check, so the demo device connects even
            // without Bluetooth permissions. The 600 ms delay keeps Connecting visible before
            // Connected is set.
            stopScan()
            _connectionState.value = ConnectionState.Connecting(device.name)
            delay(600)
            _connectionState.value = ConnectionState.Connected(device.name)
            // From here, readings come from the synthetic loop every two seconds until disconnect
            // cancels it.
            startFallbackEmission()
            return
        }

        // Below Android 12 hasConnectPermission returns true, so this check can only fail on newer
        // versions.
        if (!hasConnectPermission()) {
            _connectionState.value =
                ConnectionState.Error("Bluetooth connect permission not granted")
            return
        }

        stopScan()
        val remote = try {
            // getRemoteDevice throws IllegalArgumentException for a malformed address, which is
            // turned into an Error state here.
            bluetoothAdapter?.getRemoteDevice(device.address)
        } catch (t: Throwable) {
            _connectionState.value =
                ConnectionState.Error("Invalid device address: ${t.message}")
            return
        }
        // remote is null only when the adapter itself is null, because getRemoteDevice either
        // returns a device or throws.
        if (remote == null) {
            _connectionState.value = ConnectionState.Error("Bluetooth adapter unavailable")
            return
        }

        // A client still open from an earlier connect is closed before it is replaced, so its
        // connection and callbacks are not leaked.
        runCatching { gatt?.close() }
        // Connecting is set before connectGatt is called, so this line cannot overwrite a
        // Connected state that gattCallback sets later.
        _connectionState.value = ConnectionState.Connecting(device.name)
        // The returned client is stored at once so that disconnect and a later connect can close
        // it. All further progress arrives through gattCallback.
        gatt = remote.connectGatt(context, /* autoConnect */ false, gattCallback)
    }

    override suspend fun disconnect() {
        // The loop is cancelled first, so no synthetic reading follows the Disconnected state.
        fallbackJob?.cancel()
        fallbackJob = null
        runCatching {
            gatt?.disconnect()
            gatt?.close()
        }
        // Cleared even if closing failed, so the next connect does not see a stale client.
        gatt = null
        // Set directly rather than waiting for a STATE_DISCONNECTED callback.
        _connectionState.value = ConnectionState.Disconnected
    }

    // MARK: - Internal callbacks -------------------------------------------

    private val scanCallback = object : ScanCallback() {
        override fun onScanResult(callbackType: Int, result: ScanResult) {
            // Results without a device or without a readable name are dropped. A SecurityException
            // counts as no name, so unnamed peripherals never appear in the list.
            val peripheral = result.device ?: return
            val name = try { peripheral.name } catch (_: SecurityException) { null } ?: return
            val discovered = BleDevice(
                name    = name,
                address = peripheral.address,
                rssi    = result.rssi
            )
            // Devices are keyed by address. A new address is appended; for a known one only rssi
            // is refreshed, which keeps the list order and the first-seen name. Example: [Demo,
            // A(-70)] plus a result for A at -60 gives [Demo, A(-60)].
            val current = _scannedDevices.value
            if (current.none { it.address == discovered.address }) {
                _scannedDevices.value = current + discovered
            } else {
                _scannedDevices.value = current.map {
                    if (it.address == discovered.address) it.copy(rssi = discovered.rssi) else it
                }
            }
        }

        override fun onScanFailed(errorCode: Int) {
            scanning = false
            _connectionState.value =
                ConnectionState.Error("Scan failed (code=$errorCode)")
        }
    }

    private val gattCallback = object : BluetoothGattCallback() {

        // status is not inspected. Only newState picks the branch, and other states are ignored.
        override fun onConnectionStateChange(g: BluetoothGatt, status: Int, newState: Int) {
            when (newState) {
                BluetoothProfile.STATE_CONNECTED -> {
                    val name = try { g.device.name } catch (_: SecurityException) { null }
                    // Connected is published when the link comes up, before services are
                    // discovered or notifications enabled. The name is null when it cannot be
                    // read.
                    _connectionState.value = ConnectionState.Connected(name)
                    // If the request is accepted, discovery waits for onMtuChanged; if it is
                    // rejected, discovery starts here. Either way discoverServices is called once.
                    val requested = g.requestMtu(REQUESTED_MTU)
                    if (!requested) {
                        // Some stacks reject MTU negotiation; fall through to service discovery.
                        Log.w(TAG, "requestMtu returned false — proceeding with default MTU")
                        g.discoverServices()
                    }
                }
                BluetoothProfile.STATE_DISCONNECTED -> {
                    // Handles a remote drop and a failed connection attempt alike, and stops any
                    // synthetic loop together with the state change.
                    _connectionState.value = ConnectionState.Disconnected
                    fallbackJob?.cancel()
                    runCatching { g.close() }
                }
            }
        }

        override fun onMtuChanged(g: BluetoothGatt, mtu: Int, status: Int) {
            // The negotiated MTU is `mtu - 3` bytes of usable payload per notification
            // (3 bytes are reserved for the ATT header). We discover services regardless
            // of whether negotiation succeeded.
            Log.i(TAG, "MTU negotiated: $mtu bytes (status=$status)")
            g.discoverServices()
        }

        override fun onServicesDiscovered(g: BluetoothGatt, status: Int) {
            // A missing service and a missing characteristic both switch to synthetic data, so a
            // connected peripheral without them still produces readings.
            val service = g.getService(UUID.fromString(BleConstants.SERVICE_UUID))
            val characteristic =
                service?.getCharacteristic(UUID.fromString(BleConstants.HEALTH_DATA_CHARACTERISTIC_UUID))
            if (service == null || characteristic == null) {
                Log.w(TAG, "Health characteristic not found on device — using demo fallback")
                startFallbackEmission()
                return
            }
            // Enabling notifications takes two steps: the local registration here and the
            // descriptor write below. If either fails, the synthetic stream starts.
            val subscribed = g.setCharacteristicNotification(characteristic, true)
            if (!subscribed) {
                Log.w(TAG, "setCharacteristicNotification failed — using demo fallback")
                startFallbackEmission()
                return
            }
            // CCCD_UUID identifies the descriptor whose write asks the peripheral to start sending
            // notifications.
            val cccd = characteristic.getDescriptor(CCCD_UUID)
            if (cccd == null) {
                Log.w(TAG, "CCCD descriptor not found — using demo fallback")
                startFallbackEmission()
                return
            }
            val value = BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE
            // On API 33+ writeDescriptor takes the value and returns a status code, which is
            // compared with SUCCESS. Older versions set the value on the descriptor first and
            // return a Boolean.
            val written = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                g.writeDescriptor(cccd, value) == BluetoothStatusCodes.SUCCESS
            } else {
                @Suppress("DEPRECATION")
                run {
                    cccd.value = value
                    g.writeDescriptor(cccd)
                }
            }
            if (!written) {
                Log.w(TAG, "Failed to write CCCD — using demo fallback")
                startFallbackEmission()
            } else {
                // A true result only means the write was queued. onDescriptorWrite reports whether
                // the peripheral accepted it.
                Log.i(TAG, "CCCD write requested — waiting for onDescriptorWrite")
            }
        }

        override fun onDescriptorWrite(
            g: BluetoothGatt,
            descriptor: BluetoothGattDescriptor,
            status: Int
        ) {
            // Writes to any other descriptor are ignored.
            if (descriptor.uuid != CCCD_UUID) return
            if (status == BluetoothGatt.GATT_SUCCESS) {
                Log.i(TAG, "Notifications subscription confirmed by peripheral")
            } else {
                Log.w(TAG, "CCCD write returned status=$status — using demo fallback")
                // A rejected write is handled the same way as a request that could not be queued.
                startFallbackEmission()
            }
        }

        // Two overloads cover API < 33 vs. 33+ — keep both.
        @Suppress("DEPRECATION")
        override fun onCharacteristicChanged(g: BluetoothGatt, ch: BluetoothGattCharacteristic) {
            // On older versions the value is read from the characteristic. It may be null, which
            // handlePayload ignores.
            handlePayload(ch.value)
        }

        override fun onCharacteristicChanged(
            g: BluetoothGatt,
            ch: BluetoothGattCharacteristic,
            value: ByteArray
        ) {
            handlePayload(value)
        }
    }

    /**
     * Decodes a notification payload (UTF-8), promotes it to [HealthData],
     * and forwards it to [healthData]. Any decode failure is logged and
     * dropped — we never want a malformed peripheral to crash the app.
     */
    private fun handlePayload(bytes: ByteArray?) {
        // A null value ends here without any log entry.
        if (bytes == null) return
        val raw = String(bytes, Charsets.UTF_8)
        // The time of receipt is passed as the timestamp argument, and a null result means the
        // text could not be parsed.
        val parsed = parseHealthPayload(raw, System.currentTimeMillis())
        if (parsed != null) {
            // GATT callbacks are not suspending, so the emit is moved into the scope. It starts
            // undispatched, so readings are emitted in the order they arrive.
            scope.launch(start = CoroutineStart.UNDISPATCHED) { _healthData.emit(parsed) }
        } else {
            // The raw text is logged so the rejected payload can be inspected.
            Log.w(TAG, "Could not parse payload: $raw")
        }
    }

    // MARK: - Fallback emission -------------------------------------------

    /**
     * Emits synthetic health data every 2 seconds. Used for the demo device
     * and when notifications cannot be enabled on a real peripheral.
     */
    private fun startFallbackEmission() {
        // A call while a loop is active does nothing, so the demo path and several failed
        // enablement steps never start parallel loops.
        if (fallbackJob?.isActive == true) return
        fallbackJob = scope.launch {
            while (true) {
                val now = System.currentTimeMillis()
                // Ranges follow from Random's exclusive upper bounds: heartRate is 65..99 and
                // bloodOxygen is 95..99. For temperature, 36.77 → 367.7 → 367 → 36.7, so values
                // fall in 36.2..37.1.
                val data = HealthData(
                    heartRate      = 70 + Random.nextInt(-5, 30),
                    bloodOxygen    = 95 + Random.nextInt(0, 5),
                    // Truncated to one decimal place
                    temperature    = ((36.4 + Random.nextDouble(-0.2, 0.8)) * 10.0).toInt() / 10.0,
                    timestamp      = now
                )
                // emit and delay are both suspension points, so cancelling fallbackJob ends the
                // loop at one of them.
                _healthData.emit(data)
                delay(2_000)
            }
        }
    }

    // MARK: - Permission helpers -------------------------------------------

    private fun hasScanPermission(): Boolean = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
        // From Android 12 scanning needs BLUETOOTH_SCAN; older versions check fine location
        // instead.
        ContextCompat.checkSelfPermission(context, Manifest.permission.BLUETOOTH_SCAN) ==
            PackageManager.PERMISSION_GRANTED
    } else {
        ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) ==
            PackageManager.PERMISSION_GRANTED
    }

    /**
     * Before Android 12 no runtime permission is checked for connecting, so this returns true.
     */
    private fun hasConnectPermission(): Boolean = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
        ContextCompat.checkSelfPermission(context, Manifest.permission.BLUETOOTH_CONNECT) ==
            PackageManager.PERMISSION_GRANTED
    } else true

    companion object {
        private const val TAG = "AndroidBleManager"
        /**
         * Requested when the link comes up. By the rule noted in onMtuChanged, a full grant of 64
         * leaves 61 payload bytes per notification.
         */
        private const val REQUESTED_MTU = 64
        private val CCCD_UUID: UUID = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb")
    }
}
