/*
 * Sends a fixed step total of 2580 to the band through AtCommands.setPace. The number is not taken
 * from any input.
 */
package com.test.ble;

import com.ixdevia.iwan2.common.api.ble.AtCommands;
import com.ixdevia.iwan2.module.widget.ClickCallback;

class SetStepsListener implements ClickCallback {

    final BleDebugFragment host;

    SetStepsListener(BleDebugFragment host) {
        this.host = host;
    }

    @Override
    public void onClick() {
        AtCommands.setPace(host.activity, 2580);
    }
}
