/*
 * Requests the main controller's firmware version over its GATT profile, with no reply handling
 * here.
 */
package com.test.ble;

import com.ixdevia.iwan2.common.api.ble.VersionGattProfile;
import com.ixdevia.iwan2.module.widget.ClickCallback;

class ServerEClick implements ClickCallback {

    final BleDebugFragment owner;

    ServerEClick(BleDebugFragment fragment) {

        this.owner = fragment;
    }

    @Override
    public void onClick() {

        // 请求版本信息(主控)
        VersionGattProfile.requestCoreVersion(owner.activity);
    }
}
