/*
 * Sends the activation command. Despite the class name, nothing is read back or logged here.
 */
package com.test.ble;

import com.ixdevia.iwan2.common.api.ble.AtCommands;
import com.ixdevia.iwan2.module.widget.ClickCallback;

/**
 * 请求激活
 */
class ServerReadClick implements ClickCallback {

    final BleDebugFragment owner;

    ServerReadClick(BleDebugFragment fragment) {

        this.owner = fragment;
    }

    @Override
    public void onClick() {

        AtCommands.activate(owner.activity);
    }
}
