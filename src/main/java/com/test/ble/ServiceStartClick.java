package com.test.ble;

import com.ixdevia.iwan2.connection.DeviceConnectionHelper;
import com.ixdevia.iwan2.module.widget.ClickCallback;

class ServiceStartClick implements ClickCallback {

    final BleDebugFragment owner;

    ServiceStartClick(BleDebugFragment fragment) {

        this.owner = fragment;
    }

    @Override
    public void onClick() {

        // Starts only the device connection service. No scan is started here.
        DeviceConnectionHelper.startService(owner.activity);
    }
}
