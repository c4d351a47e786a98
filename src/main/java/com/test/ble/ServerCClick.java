/*
 * Sends the version command to the band. Despite the class name, nothing here reads back a result.
 */
package com.test.ble;

import com.ixdevia.iwan2.common.api.ble.AtCommands;
import com.ixdevia.iwan2.module.widget.ClickCallback;

/**
 * 蓝牙版本
 */
class ServerCClick implements ClickCallback {

    final BleDebugFragment owner;

    ServerCClick(BleDebugFragment fragment) {

        this.owner = fragment;
    }

    @Override
    public void onClick() {

        AtCommands.sendVersion(owner.activity);
    }
}
