/*
 * Sends the set-data command with the value 0, and reads nothing back.
 */
package com.test.ble;

import com.ixdevia.iwan2.common.api.ble.AtCommands;
import com.ixdevia.iwan2.module.widget.ClickCallback;

class ServerZeroClick implements ClickCallback {

    final BleDebugFragment owner;

    ServerZeroClick(BleDebugFragment fragment) {

        this.owner = fragment;
    }

    @Override
    public void onClick() {

        AtCommands.setData(owner.activity, 0);
    }
}
