/*
 * Looks up the alarm setting stored through OtherManager by type Other.Type.alarm, with a null
 * first argument. It then sends that setting's value to the band with AtCommands.setAlarm.
 */
package com.test.ble;

import com.ixdevia.iwan2.common.api.ble.AtCommands;
import com.ixdevia.iwan2.common.db.entity.Other;
import com.ixdevia.iwan2.common.sync.OtherManager;
import com.ixdevia.iwan2.module.widget.ClickCallback;

import java.sql.SQLException;

class QueryAlarmListener implements ClickCallback {

    final BleDebugFragment host;

    QueryAlarmListener(BleDebugFragment host) {
        this.host = host;
    }

    @Override
    public void onClick() {
        Other alarm = null;
        try {
            OtherManager om = new OtherManager(host.activity, host.activity.getDatabaseHelper());
            alarm = om.findOther(null, com.ixdevia.iwan2.common.db.entity.Other.Type.alarm);
        } catch (SQLException e) {
            e.printStackTrace();
        }

        // A database error and a missing alarm both end here, so nothing is sent and the user sees
        // no message.
        if (alarm == null) {
            return;
        }
        AtCommands.setAlarm(host.activity, alarm.getValue());
    }
}
