/*
 * Clears the reconnect flag in BandSyncFlag; if the fragment had a pending connect, clears that
 * too and calls connectBle once, so a later run does not connect again.
 */
package com.ixdevia.iwan2.module.band;

import com.ixdevia.iwan2.common.ble.model.BandSyncFlag;
import com.ixdevia.iwan2.log.AppLog;

class ReconnectResetTask
        implements Runnable {
    final BandConnectFragment activity;

    ReconnectResetTask(BandConnectFragment bandConnectFragment) {
        activity = bandConnectFragment;
    }

    public void run() {
        AppLog.log("ble set reconnect false", AppLog.getTag());
        BandSyncFlag.setReconnect(activity.activity, false);
        if (activity.pendingConnect) {
            activity.pendingConnect = false;
            activity.connectBle();
        }
    }
}
