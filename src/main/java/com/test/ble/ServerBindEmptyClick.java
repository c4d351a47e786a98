/*
 * Sends a push message with type "1" and an empty text body, and reads nothing back.
 */
package com.test.ble;

import com.ixdevia.iwan2.common.api.ble.AtCommands;
import com.ixdevia.iwan2.module.widget.ClickCallback;

class ServerBindEmptyClick implements ClickCallback {

    final BleDebugFragment owner;

    ServerBindEmptyClick(BleDebugFragment fragment) {

        this.owner = fragment;
    }

    @Override
    public void onClick() {

        AtCommands.pushMessage(owner.activity, "1", "");
    }
}
