/*
 * Static, synchronized entry points that pass connection and GATT requests to the single
 * BleManager returned for a Context. performOperation first tries to connect when the manager is
 * not CONNECTED but remembers an address, then dispatches on the request's operation to the
 * matching manager method. connect skips setup when already connected; otherwise it initializes
 * the adapter before connecting. Since the synchronized static methods all lock on the class,
 * connect, disconnect, close and performOperation never run interleaved with each other.
 */
package dolphin.tools.ble;

import android.annotation.TargetApi;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;

import dolphin.tools.util.LogUtil;
import dolphin.tools.util.StringUtil;

public class BleHelper {

    /**
     * 自动连接设备
     *
     * @param context
     * @param address 连接指定地址
     */
    public synchronized static boolean connect(final Context context, String address) {
        final BleManager manager = BleManager.getInstance(context);
        // Returns true without touching the adapter only when the state is CONNECTED; a CONNECTING
        // state falls through and initializes and connects again.
        if (ConnectionState.CONNECTED == manager.connectionState) {
            LogUtil.debug("already initialize Bluetooth");
            return true;
        }

        // initialize sets the manager's adapter, which manager.connect needs; on failure no
        // connection is attempted.
        if (!manager.initialize()) {
            LogUtil.error("Unable to initialize Bluetooth");
            return false;
        }

        // True means only that a connection was started (state CONNECTING); GattCallback sets
        // CONNECTED once the link is up.
        return manager.connect(address);
    }

    public synchronized static void disconnect(final Context context) {
        BleManager manager = BleManager.getInstance(context);
        manager.disconnect();
    }

    /**
     * 连接后关闭BLE
     */
    public synchronized static void close(final Context context) {
        BleManager manager = BleManager.getInstance(context);
        manager.close();
    }

    /**
     * Check if this platform supports Bluetooth Low Energy.
     *
     * @param context Application's {@link Context}.
     * @return true if Bluetooth Low Energy is supported.
     */
    @TargetApi(Build.VERSION_CODES.ECLAIR)
    public static boolean isBleSupported(final Context context) {
        // Both the system feature flag and API level 18 or higher are required, matching the API
        // 18 target of BleManager and GattCallback.
        return context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE) && Build.VERSION.SDK_INT >= 18;
    }

    /**
     * 显示一个对话框，请求用户启用Bluetooth
     */
    public static void requestEnable(final Activity activity) {
        // 显示一个对话框，请求用户启用Bluetooth
        final Intent if_enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
        // The user's answer comes back to the activity's onActivityResult with request code 1.
        activity.startActivityForResult(if_enableBtIntent, 1);
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
    public synchronized static void performOperation(final Context context, final BleRequest request) {
        final BleManager manager = BleManager.getInstance(context);
        // 未连接且有已知地址时先尝试连接
        boolean ready = true;
        // With no known address, ready stays true and the request goes on with whatever gatt
        // exists, and the manager methods return early when gatt is null. A started connect
        // returns true while still CONNECTING, so the operation is issued before the link is
        // confirmed.
        if (ConnectionState.CONNECTED != manager.connectionState && !StringUtil.isBlank(manager.deviceInfo.address))
            ready = connect(context, manager.deviceInfo.address);
        if (!ready)
            return;
        switch (request.operation) {
            case characteristicRead:
            case characteristicWrite:
                LogUtil.info("characteristic");
                manager.performCharacteristicOperation(request);
                break;
            case descriptorRead:
            case descriptorWrite:
                LogUtil.info("descriptor");
                manager.performDescriptorOperation(request);
                break;
            case characteristicNotify:
                LogUtil.info("characteristicNotify");
                manager.setCharacteristicNotify(request);
                break;
            case readRemoteRssi:
                // The RSSI value is delivered later through the gatt callback, not returned here.
                if (manager.gatt != null)
                    manager.gatt.readRemoteRssi();
                break;
            default:
        }

    }

}
