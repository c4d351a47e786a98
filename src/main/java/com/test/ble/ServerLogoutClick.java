/*
 * Sends the heart rate query. Despite the class name, no logout happens and nothing is logged.
 */
package com.test.ble;

import com.ixdevia.iwan2.common.api.ble.AtCommands;
import com.ixdevia.iwan2.module.widget.ClickCallback;

/**
 * 心率测量
 */
class ServerLogoutClick implements ClickCallback {

    final BleDebugFragment owner;

    ServerLogoutClick(BleDebugFragment fragment) {

        this.owner = fragment;
    }

    @Override
    public void onClick() {

        AtCommands.queryHeartRate(owner.activity);
    }
}
