/*
 * Logs stored and platform firmware versions and the band MAC to the debug log. It reads the
 * stored device record first and does nothing if there is none. Each platform version comes from
 * its own record, and the MAC comes from a separate sync helper.
 */
package com.test.ble;

import com.ixdevia.iwan2.common.db.entity.BtDev;
import com.ixdevia.iwan2.common.db.entity.Other;
import com.ixdevia.iwan2.common.db.entity.User;
import com.ixdevia.iwan2.common.sync.BtDevDao;
import com.ixdevia.iwan2.common.sync.BtDevSync;
import com.ixdevia.iwan2.common.sync.OtherManager;
import com.ixdevia.iwan2.module.widget.ClickCallback;

import java.sql.SQLException;

class DeviceInfoClick implements ClickCallback {

    final BleDebugFragment owner;

    DeviceInfoClick(BleDebugFragment fragment) {

        this.owner = fragment;
    }

    @Override
    public void onClick() {

        try {

            // A null user is passed to look up the device; a null result skips all logging.
            BtDev dev = new BtDevDao(owner.activity, owner.activity.getDbHelper()).queryDevice((User) null);
            if (dev != null) {

                String coreVersion = dev.getCoreVersion();
                String nordicVersion = dev.getNordicVersion();
                Other other = new OtherManager(owner.activity, owner.activity.getDbHelper()).findOther(null, Other.Type.netEf32Ver);
                // A missing platform record is logged as "0" rather than null.
                String platformCoreVersion = other == null ? "0" : other.getValue();
                other = new OtherManager(owner.activity, owner.activity.getDbHelper()).findOther(null, Other.Type.netNodicVer);
                String platformNordicVersion = other == null ? "0" : other.getValue();
                BleDebugFragment.sendLog(owner.activity, "DB主控版本:" + coreVersion);
                BleDebugFragment.sendLog(owner.activity, "DB蓝牙版本:" + nordicVersion);
                BleDebugFragment.sendLog(owner.activity, "平台主控版本:" + platformCoreVersion);
                BleDebugFragment.sendLog(owner.activity, "平台蓝牙版本:" + platformNordicVersion);

                /** 手环MAC地址 */
                String mac = new BtDevSync(owner.activity, owner.activity.getDbHelper()).getMac();

                // The MAC is read separately from the device record, so it may differ from what
                // the record holds.
                BleDebugFragment.sendLog(owner.activity, "MAC:" + mac);
            }

        } catch (SQLException ex) {

            // Any database error stops the remaining log lines.
            ex.printStackTrace();
        }
    }
}
