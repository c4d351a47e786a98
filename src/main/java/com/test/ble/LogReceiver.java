/*
 * Puts each log broadcast above the existing text in the host's logView, so the newest line is on
 * top. Starting from an empty log, "a" then "b" gives b, newline, a, newline.
 */
package com.test.ble;

import android.content.Context;
import android.content.Intent;

import com.ixdevia.iwan2.common.app.broadcastreceiver.BaseReceiver;

class LogReceiver extends BaseReceiver {

    final BleDebugFragment host;

    LogReceiver(BleDebugFragment host) {
        this.host = host;
    }

    @Override
    public void handleIntent(Context context, Intent intent) {
        String action = intent.getAction();

        if (BleDebugFragment.ACTION.equals(action)) {
            String msg = intent.getStringExtra("data");
            // A broadcast without the "data" extra shows as the text null.
            host.logView.setText(msg + "\n" + host.logView.getText());
        }
    }
}
