/*
 * Menu callback that sends a battery query to the band through AtCommands, using the host's
 * activity.
 */
package com.test.ble;

import com.ixdevia.iwan2.common.api.ble.AtCommands;
import com.ixdevia.iwan2.module.widget.ClickCallback;

class QueryBatteryListener implements ClickCallback {

    final BleDebugFragment host;

    QueryBatteryListener(BleDebugFragment host) {
        this.host = host;
    }

    @Override
    public void onClick() {
        AtCommands.queryBattery(host.activity);
    }
}
