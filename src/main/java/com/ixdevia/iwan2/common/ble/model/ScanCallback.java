/*
 * LE scan callback that hands each reported device to a new ScanResultTask, so the processing runs
 * outside the callback. Results are dropped when the device is null or manager.scanEnabled is
 * false.
 */
package com.ixdevia.iwan2.common.ble.model;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;

class ScanCallback implements BluetoothAdapter.LeScanCallback {
    final BandSyncFlag manager;

    ScanCallback(BandSyncFlag manager) {
        this.manager = manager;
    }

    @Override
    public void onLeScan(BluetoothDevice device, int rssi, byte[] scanRecord) {
        if (device != null && manager.scanEnabled) {
            ScanResultTask task = new ScanResultTask(this, device, rssi, scanRecord);
            task.execute();
        }
    }
}
