/*
 * Sends a push message with type "0" and a fixed 11-digit test number as its text.
 */
package com.test.ble;

import com.ixdevia.iwan2.common.api.ble.AtCommands;
import com.ixdevia.iwan2.module.widget.ClickCallback;

class ServerPhoneTestClick implements ClickCallback {

    final BleDebugFragment owner;

    ServerPhoneTestClick(BleDebugFragment fragment) {

        this.owner = fragment;
    }

    @Override
    public void onClick() {

        AtCommands.pushMessage(owner.activity, "0", "12345678901");
    }
}
