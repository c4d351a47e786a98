/*
 * Runnable posted by scanLeDeviceWithTimeout that ends a timed scan by clearing the scanning flag
 * and stopping the adapter's scan for the same callback.
 */
package dolphin.tools.ble;

import android.bluetooth.BluetoothAdapter;

final class ScanStopper implements Runnable {

    private BleManager manager;
    private BluetoothAdapter.LeScanCallback callback;

    ScanStopper(final BleManager manager, BluetoothAdapter.LeScanCallback callback) {
        this.manager = manager;
        this.callback = callback;
    }

    @Override
    public final void run() {
        manager.scanning = false;
        manager.bluetoothAdapter.stopLeScan(callback);
    }
}
