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

        // Drops the link to the band; the service keeps running.
        DeviceConnectionHelper.disconnect(owner.activity);
    }
}
