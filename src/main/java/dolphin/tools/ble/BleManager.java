/*
 * Singleton that holds the Bluetooth adapter, the current GATT connection, its state and the
 * target device, and performs scanning, connecting and GATT reads and writes on them. initialize
 * must succeed before scanning or connecting, since it sets the adapter and the handler used by
 * timed scans. A scan ends when the posted ScanStopper fires or when LeScanListener finds the
 * device whose address or name matches deviceInfo and connects through BleHelper. Characteristic
 * writes are split into 20-byte packets queued in the GattCallback's writeBuffers; only the first
 * is written here, and GattCallback sends the rest one at a time as each write completes. Writes
 * dereference gattCallback, so setGattCallback must be called first.
 */
package dolphin.tools.ble;

import android.annotation.TargetApi;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.os.Handler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import dolphin.tools.util.LogUtil;

/**
 * 蓝牙初始化工具类
 */
@TargetApi(18)
public class BleManager {

    /**
     * Passed to connectGatt; only the Context from the first getInstance call is kept.
     */
    Context context;

    /**
     * 当前连接状态
     */
    public ConnectionState connectionState = ConnectionState.DISCONNECTED;
    /**
     * connect stores the address here, LeScanListener matches scanned devices against its address
     * or name, and BleHelper.performOperation reconnects to its address.
     */
    public BleTarget deviceInfo;

    /**
     * Null until connect creates it and again after close; connect reuses it when the same address
     * is requested again.
     */
    public BluetoothGatt gatt;
    private GattCallback gattCallback;
    private BluetoothManager bluetoothManager;
    /**
     * Null until initialize succeeds; scanLeDevice and ScanStopper call it directly, so initialize
     * must run first.
     */
    BluetoothAdapter bluetoothAdapter;
    /**
     * Runs ScanStopper timeouts and the DeviceConnector posted after a scan match.
     */
    Handler handler;
    /**
     * While true, another enable request starts nothing and returns true; cleared on stop, by
     * ScanStopper or by LeScanListener.
     */
    boolean scanning;
    /**
     * Counts consecutive failed startLeScan attempts; reset to 0 on a successful start or a stop.
     */
    private int scanRetries = 0;

    /**
     * Shared by all callers; releaseInstance clears it so the next getInstance builds a fresh
     * manager.
     */
    private static BleManager instance;

    public void setGattCallback(GattCallback gattCallback) {
        this.gattCallback = gattCallback;
    }

    public GattCallback getGattCallback() {
        return gattCallback;
    }

    private BleManager(Context context) {
        this.context = context;
        deviceInfo = new BleTarget();
    }

    /**
     * 初始化BLE
     *
     * @return true, 如果初始化成功返回true，其他情况返回false
     */
    public boolean initialize() {
        // Created once, on the thread that first calls initialize, and reused afterwards.
        if (handler == null) {
            handler = new Handler();
        }
        // For API level 18 and above, get a reference to BluetoothAdapter
        // through
        // bluetoothManager.
        if (bluetoothManager == null) {
            // The service is looked up once and cached, while the adapter is read from it again on
            // every call.
            bluetoothManager = (BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE);
            if (bluetoothManager == null) {
                LogUtil.error("Unable to initialize BluetoothManager.");
                return false;
            }
        }

        bluetoothAdapter = bluetoothManager.getAdapter();
        if (bluetoothAdapter == null) {
            LogUtil.error("Unable to obtain a BluetoothAdapter.");
            return false;
        }

        return true;
    }

    /**
     * 搜索蓝牙设备
     *
     * @param enable               true，搜索BLE设备，false停止搜索BLE设备
     * @param forSomething         搜索开始时的回调，可为null
     * @param bluetoothAdapterComm 要启动或停止扫描的BluetoothAdapter.LeScanCallback
     * @return 是否成功启动或停止搜索
     */
    public boolean scanLeDevice(boolean enable, final ScanListener forSomething,
                                final BluetoothAdapter.LeScanCallback bluetoothAdapterComm) {
        if (enable) {
            // If a scan is already running, nothing is restarted and the method returns true.
            if (!scanning) {
                LogUtil.info("开始搜索BLE设备");
                scanning = true;
                if (bluetoothAdapter.startLeScan(bluetoothAdapterComm)) {
                    if (forSomething != null) {
                        forSomething.onScanStarted();
                    }
                    scanRetries = 0;
                } else {
                    // 启动失败，重置状态后重试
                    scanning = false;
                    // Blocks the calling thread for 500 ms before each retry; an interrupted sleep
                    // resets the retry count to 0.
                    try {
                        Thread.sleep(500);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                        scanRetries = 0;
                    }
                    // The count is compared before it is incremented: failures at counts 0 to 3
                    // each retry, and at 4 it returns false, so five start attempts are made. The
                    // count then stays above 3 until a successful start or a stop resets it, so
                    // the next failing call gives up after one attempt.
                    if (scanRetries++ > 3) {
                        return false;
                    }
                    return scanLeDevice(enable, forSomething, bluetoothAdapterComm);
                }
            }
        } else {
            LogUtil.info("停止搜索BLE设备");
            // Clears the flag and calls stopLeScan even when no scan is running.
            scanning = false;
            bluetoothAdapter.stopLeScan(bluetoothAdapterComm);
            scanRetries = 0;
        }
        return true;
    }

    /**
     * 搜索 指定时间内扫描BLE设备
     *
     * @param enable               搜索BLE设备或停止搜索BLE设备
     * @param millis               默认5000毫秒
     * @param forSomething         搜索开始时的回调，可为null
     * @param bluetoothAdapterComm 要启动扫描的BluetoothAdapter.LeScanCallback
     * @return 是否成功启动或停止搜索
     */
    public boolean scanLeDeviceWithTimeout(boolean enable, Long millis, final ScanListener forSomething,
                                           final BluetoothAdapter.LeScanCallback bluetoothAdapterComm) {
        // With enable false this only stops the scan and no timer is posted.
        boolean scanSuccess = scanLeDevice(enable, forSomething, bluetoothAdapterComm);
        if (enable && scanSuccess) {
            // A null millis means 5000 ms. The stopper is posted on every successful enable call,
            // including one that found a scan already running.
            handler.postDelayed(new ScanStopper(this, bluetoothAdapterComm), millis == null ? 5000 : millis);
        }
        return scanSuccess;
    }

    public boolean scanLeDeviceDefault(boolean enable) {
        // Scans for 5 s with this manager's LeScanListener and no start listener.
        return scanLeDeviceWithTimeout(enable, null, null, leScanCallback);
    }

    /**
     * 连接BLE
     *
     * @param address BLE物理地址
     * @return 是否成功发起连接
     */
    public boolean connect(final String address) {
        // A null adapter means initialize has not run or failed.
        if (bluetoothAdapter == null || address == null) {
            LogUtil.warn("BluetoothAdapter not initialized or unspecified address.");
            return false;
        }

        // Previously connected device. Try to reconnect.
        if (deviceInfo.address != null && address.equals(deviceInfo.address) && gatt != null) {
            LogUtil.debug("Trying to use an existing mBluetoothGatt for connection.");
            if (gatt.connect()) {
                connectionState = ConnectionState.CONNECTING;
                LogUtil.debug("mConnectionState = CONNECTING");
                return true;
            } else {
                LogUtil.warn("Reconnect fail.");
                return false;
            }

        }

        // A different address, or no gatt yet, opens a new connection, and deviceInfo.address is
        // updated so later calls can reuse it.
        final BluetoothDevice device = bluetoothAdapter.getRemoteDevice(address);
        if (device == null) {
            LogUtil.warn("Device not found.  Unable to connect.");
            return false;
        }
        // We want to directly connect to the device, so we are setting the
        // autoConnect
        // parameter to false.
        LogUtil.debug("Trying to create a new connection.");
        // gattCallback receives the state changes that later set connectionState to CONNECTED or
        // DISCONNECTED.
        gatt = device.connectGatt(context, false, gattCallback);
        deviceInfo.address = address;
        connectionState = ConnectionState.CONNECTING;
        LogUtil.debug("mConnectionState = CONNECTING");
        return true;
    }

    /**
     * BLE断开连接
     */
    public void disconnect() {
        // The state is reset before the checks, so it is DISCONNECTED even when there is nothing
        // to disconnect; gatt is kept so connect can reconnect to the same address.
        connectionState = ConnectionState.DISCONNECTED;
        LogUtil.debug("mConnectionState = DISCONNECTED");
        if (bluetoothAdapter == null || gatt == null) {
            LogUtil.warn("BluetoothAdapter or BluetoothGatt not initialized");
            return;
        }
        gatt.disconnect();
    }

    /**
     * 连接后关闭BLE
     */
    public void close() {
        connectionState = ConnectionState.DISCONNECTED;
        LogUtil.debug("mConnectionState = DISCONNECTED");
        if (gatt == null) {
            LogUtil.warn("BluetoothGatt not initialized");
            return;
        }
        // After close, gatt is null, so a later connect must open a new connection even for the
        // same address.
        gatt.close();
        gatt = null;
    }

    public void releaseInstance() {
        // Only the static reference is cleared; callers holding this object keep using it, and the
        // next getInstance creates a manager with empty deviceInfo and no adapter.
        instance = null;
    }

    /**
     * 读写特征；数据按每包20byte拆分，放入GattCallback的发送缓存，先只发第一包
     *
     * @param request 操作请求
     **/
    public synchronized void performCharacteristicOperation(BleRequest request) {
        if (bluetoothAdapter == null || gatt == null) {
            LogUtil.warn("BluetoothAdapter not initialized");
            return;
        }


        // The service and characteristic are looked up on the connected gatt by the request's
        // UUIDs, and the queue is keyed by the gatt's own characteristic object.
        BluetoothGattService localService = gatt.getService(request.service.getUuid());
        if (localService == null) {
            LogUtil.debug("没有服务");
            return;
        }
        BluetoothGattCharacteristic localChara = localService.getCharacteristic(request.characteristic.getUuid());

        switch (request.operation) {
            // Reads are issued at once and bypass the write queue.
            case characteristicRead:
                gatt.readCharacteristic(localChara);
                return;
        }

        // The bytes to send come from the request's characteristic, not the one looked up on gatt.
        byte[] value = request.characteristic.getValue();
        int sizeLimit = 20;   //20字节的上限制
        LogUtil.info("value.length=" + value.length + " ; Math.floor((value.length - 1)/sizeLimit=" + Math.floor((value.length - 1) / sizeLimit));
        // Integer division already floors, so this is ceil(length/20) for non-empty values: 45
        // bytes gives 44/20 = 2, plus 1 = 3 packets of 20, 20 and 5 bytes. An empty value gives
        // (-1)/20 = 0, so one empty packet.
        int addBuffCount = (int) (Math.floor((value.length - 1) / sizeLimit) + 1);
        LogUtil.info("add buff count=" + addBuffCount);
        List<byte[]> sendCharacteristics = new ArrayList<>();
        for (int i = 0; i < addBuffCount; i++) {
            // Every packet but the last is 20 bytes; the last takes the remainder.
            int size = (value.length - i * sizeLimit) < sizeLimit ? (value.length - i * sizeLimit) : 20;//看下一条内容长度够不够20，不够多少取多少
            byte[] buff = new byte[size];
            System.arraycopy(value, i * sizeLimit, buff, 0, size);
            sendCharacteristics.add(buff);
        }

        // The map is created on the first write.
        if (gattCallback.writeBuffers == null) {
            gattCallback.writeBuffers = new HashMap<BluetoothGattCharacteristic, List<byte[]>>();
        }

        // A non-empty queue means a write is still in flight, so new packets are appended and left
        // for onCharacteristicWrite to send. An existing but empty queue gets the packets
        // appended, and the first is sent now.
        if (gattCallback.writeBuffers.containsKey(localChara) && gattCallback.writeBuffers.get(localChara) != null) {//发送缓存存在，添加到缓存尾部发送
            LogUtil.info("bleCallback.bleSendBuff add = " + localChara);
            boolean pending = !gattCallback.writeBuffers.get(localChara).isEmpty();
            gattCallback.writeBuffers.get(localChara).addAll(sendCharacteristics);//添加到发送缓存队列
            if (pending) {
                return;
            }
        } else {//创建发送缓存
            LogUtil.info("bleCallback.bleSendBuff put = " + localChara);
            // The first packet stays at the head of the queue until onCharacteristicWrite removes
            // it after its write completes.
            gattCallback.writeBuffers.put(localChara, sendCharacteristics);//添加到发送缓存队列
        }

        // setValue must precede writeCharacteristic, which sends the characteristic's current
        // value.
        localChara.setValue(sendCharacteristics.get(0));//每次只发第一组，其余的先添加到发送缓存，然后在onCharacteristicWrite中删除已经发送成功的并发送下一条
        LogUtil.info("bleCallback.bleSendBuff setValue = " + sendCharacteristics.get(0));

        switch (request.operation) {
            case characteristicWrite:
                gatt.writeCharacteristic(localChara);
                break;
        }
    }

    /**
     * define a method to set characteristic Notification
     *
     * @param request the characteristic and whether notification is enabled
     */
    public synchronized void setCharacteristicNotify(BleRequest request) {
        if (bluetoothAdapter == null || gatt == null) {
            LogUtil.warn("BluetoothAdapter not initialized");
            return;
        }
        // request.characteristic is used as given, not looked up on gatt, and only the local
        // notification flag changes; no descriptor is written here.
        gatt.setCharacteristicNotification(request.characteristic, request.enable);
    }

    public synchronized void performDescriptorOperation(BleRequest request) {
        if (bluetoothAdapter == null || gatt == null) {
            LogUtil.warn("BluetoothAdapter not initialized");
            return;
        }

        switch (request.operation) {
            case descriptorRead:
                // The descriptor is passed as given; for a write its value must already be set by
                // the caller.
                gatt.readDescriptor(request.descriptor);
                break;
            case descriptorWrite:
                gatt.writeDescriptor(request.descriptor);
                break;
        }
    }

    public boolean isScanning() {
        return scanning;
    }

    public BluetoothAdapter getBluetoothAdapter() {
        return bluetoothAdapter;
    }


    /**
     * The default scan callback, used by scanLeDeviceDefault.
     */
    private BluetoothAdapter.LeScanCallback leScanCallback = new LeScanListener(this);

    /**
     * 获取单例
     *
     * @param context
     * @return
     */
    public synchronized static BleManager getInstance(Context context) {
        // Created on first use; the class lock makes concurrent first calls share one instance,
        // and later Context arguments are ignored.
        if (instance == null) {
            instance = new BleManager(context);
        }
        return instance;
    }

}
