/*
 * Looks up the stored band record on a background thread. With no record or a blank MAC, it
 * cancels pending message 1 on the manager's handler; otherwise it logs the connection state and
 * asks the manager to reconnect.
 */
package com.ixdevia.iwan2.common.ble.model;

import com.ixdevia.iwan2.common.sync.BtDevDao;
import com.ixdevia.iwan2.common.db.entity.BtDev;
import com.ixdevia.iwan2.common.db.entity.User;
import com.ixdevia.iwan2.log.AppLog;

import dolphin.tools.ble.ConnectionState;
import dolphin.tools.common.task.BackgroundTask;
import dolphin.tools.util.LogUtil;
import dolphin.tools.util.StringUtil;

class CheckDeviceTask extends BackgroundTask {
    final BandSyncFlag manager;

    CheckDeviceTask(BandSyncFlag manager) {
        this.manager = manager;
    }

    @Override
    protected Void runInBackground(Void... params) {
        try {
            BtDevDao btDevDao = new BtDevDao(manager.context, manager.dbHelper);
            // The cast picks the queryDevice overload that takes a User.
            BtDev btDev = btDevDao.queryDevice((User) null);

            if (btDev == null) {
                manager.handler.removeMessages(1);
            }
            else if (StringUtil.isBlank(btDev.getMac())) {
                manager.handler.removeMessages(1);
            }
            else {// 主动重连手环
                // Any state other than DISCONNECTED is logged as "CONNECTED".
                final String result = ConnectionState.DISCONNECTED == manager.bleHelper.connectionState ? "DISCONNECTED" : "CONNECTED";
                AppLog.write(result, AppLog.tag());

                manager.reconnect();
            }
        } catch (Exception e) {
            LogUtil.error(e.getLocalizedMessage() + "");
        }
        return super.runInBackground(params);
    }
}
