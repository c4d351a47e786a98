/*
 * Collects BLE scan results into the owner's device list, dropping MACs it has already seen. It
 * then refreshes the device dialog while a search is running.
 */
package com.test.ble;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;

class ScanCallback implements BluetoothAdapter.LeScanCallback {

    final BleDebugFragment owner;

    ScanCallback(BleDebugFragment fragment) {

        this.owner = fragment;
    }

    @Override
    public void onLeScan(final BluetoothDevice device, final int rssi, final byte[] scanRecord) {

        // Before Android 5 results come on a binder thread; the list and its adapter are only
        // touched on the handler's thread, where the list view reads them.
        if (Looper.myLooper() != owner.handler.getLooper()) {
            // The same arguments are re-posted so the call runs again on the handler's thread.
            owner.handler.post(new Runnable() {
                @Override
                public void run() {
                    onLeScan(device, rssi, scanRecord);
                }
            });
            return;
        }

        /** 防止重复MAC地址 */
        for (Map<String, String> item : owner.deviceList) {

            // A repeated MAC returns early, so each device appears once even though scans report
            // it many times.
            if (item.get("mac").equals(device.getAddress())) {

                return;
            }
        }

        Map<String, String> item = new HashMap<>();
        item.put("name", device.getName());
        item.put("mac", device.getAddress());

        // The list change and notify happen together under the adapter lock.
        synchronized (owner.deviceAdapter) {

            owner.deviceList.add(item);
            owner.deviceAdapter.notifyDataSetChanged();
        }

        // 刷新菜单
        if (owner.scanning) {

            // While a search runs, each new device posts a dialog rebuild so it shows up.
            owner.handler.post(new ScanUpdateTask(this));
        }
    }
}
