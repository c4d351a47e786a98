/*
 * Stops the device connection service, using the owning fragment's activity.
 */
package com.test.ble;

import com.ixdevia.iwan2.connection.DeviceConnectionHelper;
import com.ixdevia.iwan2.module.widget.ClickCallback;

class ServiceStopClick implements ClickCallback {

    final BleDebugFragment owner;

    ServiceStopClick(BleDebugFragment fragment) {

        this.owner = fragment;
    }

    @Override
    public void onClick() {

        DeviceConnectionHelper.stopService(owner.activity);
    }
}
