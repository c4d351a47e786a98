/*
 * Turns the band's motor on with one command. Despite the class name, no sync is involved.
 */
package com.test.ble;

import com.ixdevia.iwan2.common.api.ble.AtCommands;
import com.ixdevia.iwan2.module.widget.ClickCallback;

class ServerSyncTrueClick implements ClickCallback {

    final BleDebugFragment owner;

    ServerSyncTrueClick(BleDebugFragment fragment) {

        this.owner = fragment;
    }

    @Override
    public void onClick() {

        AtCommands.setMotor(owner.activity, true);
    }
}
