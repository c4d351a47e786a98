/*
 * Opens the main activity and broadcasts a request to start the Bluetooth chip firmware upgrade.
 */
package com.test.ble;

import com.ixdevia.iwan2.common.band.DeviceMode;
import com.ixdevia.iwan2.module.MainActivity;
import com.ixdevia.iwan2.module.main.WebFragment;
import com.ixdevia.iwan2.module.widget.ClickCallback;

class NordicUpgradeClick implements ClickCallback {

    final BleDebugFragment owner;

    NordicUpgradeClick(BleDebugFragment fragment) {

        this.owner = fragment;
    }

    @Override
    public void onClick() {

        // The activity launch comes first, and the broadcast follows right after it.
        MainActivity.launch(owner.activity, 256, null, null);

        // 发送蓝牙升级广播
        WebFragment.sendDfuBroadcast(owner.activity, DeviceMode.upgradeNordic);
    }
}
