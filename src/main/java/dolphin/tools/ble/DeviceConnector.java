/*
 * Runnable that LeScanListener posts to the manager's handler when a matching device is found; run
 * connects to that device's address through BleHelper.connect.
 */
package dolphin.tools.ble;

import android.bluetooth.BluetoothDevice;

final class DeviceConnector implements Runnable {

    private LeScanListener listener;

    private BluetoothDevice device;

    DeviceConnector(LeScanListener listener, BluetoothDevice device) {
        this.listener = listener;
        this.device = device;
    }

    @Override
    public final void run() {
        BleHelper.connect(listener.manager.context, device.getAddress());
    }
}
