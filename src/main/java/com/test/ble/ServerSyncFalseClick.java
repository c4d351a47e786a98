/*
 * Turns the band's motor off with one command. Despite the class name, no sync is involved.
 */
package com.test.ble;

import com.ixdevia.iwan2.common.api.ble.AtCommands;
import com.ixdevia.iwan2.module.widget.ClickCallback;

class ServerSyncFalseClick implements ClickCallback {

    final BleDebugFragment owner;

    ServerSyncFalseClick(BleDebugFragment fragment) {

        this.owner = fragment;
    }

    @Override
    public void onClick() {

        AtCommands.setMotor(owner.activity, false);
    }
}
