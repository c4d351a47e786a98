/*
 * Starts the connection service and a new device search, but only when Bluetooth is on.
 */
package com.test.ble;

import com.ixdevia.iwan2.AppStateChecker;
import com.ixdevia.iwan2.connection.DeviceConnectionHelper;
import com.ixdevia.iwan2.module.widget.ClickCallback;

class ScanToggleClick implements ClickCallback {

    final BleDebugFragment owner;

    ScanToggleClick(BleDebugFragment fragment) {

        this.owner = fragment;
    }

    @Override
    public void onClick() {

        // 检查蓝牙ON/OFF状态
        if (AppStateChecker.isBluetoothEnabled(owner.activity)) {

            // The service is started before the search.
            DeviceConnectionHelper.startService(owner.activity);
            owner.startScan();
        }
    }
}
