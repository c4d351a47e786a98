/*
 * Asks the connected GATT link to read the remote signal strength.
 */
package com.test.ble;

import com.ixdevia.iwan2.module.widget.ClickCallback;
import dolphin.tools.ble.BleManager;

class RssiReadClick implements ClickCallback {

    final BleDebugFragment owner;

    RssiReadClick(BleDebugFragment fragment) {

        this.owner = fragment;
    }

    @Override
    public void onClick() {

        // 读取RSSI
        BleManager manager = BleManager.getInstance(owner.activity);
        // Only the request is made here; this method does not wait for the value or log it.
        manager.gatt.readRemoteRssi();
    }
}
