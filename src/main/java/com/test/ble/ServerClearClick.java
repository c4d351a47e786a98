/*
 * Sends the serial number query. Despite the class name, nothing is cleared and nothing is logged.
 */
package com.test.ble;

import com.ixdevia.iwan2.common.api.ble.AtCommands;
import com.ixdevia.iwan2.module.widget.ClickCallback;

class ServerClearClick implements ClickCallback {

    final BleDebugFragment owner;

    ServerClearClick(BleDebugFragment fragment) {

        this.owner = fragment;
    }

    @Override
    public void onClick() {

        AtCommands.querySerialNumber(owner.activity);
    }
}
