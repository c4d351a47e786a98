/*
 * Sends the data query command to the band. Nothing is read back, waited for or logged here.
 */
package com.test.ble;

import com.ixdevia.iwan2.common.api.ble.AtCommands;
import com.ixdevia.iwan2.module.widget.ClickCallback;

/**
 * 请求数据
 */
class ServerSomethingClick implements ClickCallback {

    final BleDebugFragment owner;

    ServerSomethingClick(BleDebugFragment fragment) {

        this.owner = fragment;
    }

    @Override
    public void onClick() {

        AtCommands.queryData(owner.activity);
    }
}
