/*
 * AsyncTask that passes one scan result to BandSyncFlag.attempt on a background thread. Each
 * reported device gets its own task instance.
 */
package com.ixdevia.iwan2.common.ble.model;

import android.bluetooth.BluetoothDevice;
import android.os.AsyncTask;

class ScanResultTask extends AsyncTask<Void, Void, Void> {
    final BluetoothDevice device;
    final int rssi;
    final byte[] scanRecord;
    final ScanCallback callback;

    ScanResultTask(ScanCallback callback, BluetoothDevice device, int rssi, byte[] scanRecord) {
        this.callback = callback;
        this.device = device;
        this.rssi = rssi;
        this.scanRecord = scanRecord;
    }

    @Override
    protected Void doInBackground(Void... params) {
        try {
            BandSyncFlag.attempt(callback.manager, device, rssi, scanRecord);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // There is no result for onPostExecute to use.
        return null;
    }
}
