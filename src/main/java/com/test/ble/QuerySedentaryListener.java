/*
 * Looks up the stored sedentary setting through OtherManager by type Other.Type.sedentary, then
 * sends its value to the band with AtCommands.setSit.
 */
package com.test.ble;

import com.ixdevia.iwan2.common.api.ble.AtCommands;
import com.ixdevia.iwan2.common.db.entity.Other;
import com.ixdevia.iwan2.common.sync.OtherManager;
import com.ixdevia.iwan2.module.widget.ClickCallback;

import java.sql.SQLException;

class QuerySedentaryListener implements ClickCallback {

    final BleDebugFragment host;

    QuerySedentaryListener(BleDebugFragment host) {
        this.host = host;
    }

    @Override
    public void onClick() {
        Other sedentary = null;
        try {
            OtherManager om = new OtherManager(host.activity, host.activity.getDatabaseHelper());
            sedentary = om.findOther(null, com.ixdevia.iwan2.common.db.entity.Other.Type.sedentary);
        } catch (SQLException e) {
            e.printStackTrace();
        }

        // A SQLException leaves sedentary null, so a failed lookup sends nothing, the same as an
        // empty one.
        if (sedentary != null) AtCommands.setSit(host.activity, sedentary.getValue());
    }
}
