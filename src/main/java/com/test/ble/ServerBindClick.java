/*
 * Sends one command that sets the cap-cal value to "1"; nothing is read back or logged here.
 */
package com.test.ble;

import com.ixdevia.iwan2.common.api.ble.AtCommands;
import com.ixdevia.iwan2.module.widget.ClickCallback;

class ServerBindClick implements ClickCallback {

    final BleDebugFragment owner;

    ServerBindClick(BleDebugFragment fragment) {

        this.owner = fragment;
    }

    @Override
    public void onClick() {

        AtCommands.setCapCal(owner.activity, "1");
    }
}
