/*
 * Menu callback that sends a step-count query to the band through AtCommands.queryPace, using the
 * host's activity.
 */
package com.test.ble;

import com.ixdevia.iwan2.common.api.ble.AtCommands;
import com.ixdevia.iwan2.module.widget.ClickCallback;

class QueryStepsListener implements ClickCallback {

    final BleDebugFragment host;

    QueryStepsListener(BleDebugFragment host) {
        this.host = host;
    }

    @Override
    public void onClick() {
        AtCommands.queryPace(host.activity);
    }
}
