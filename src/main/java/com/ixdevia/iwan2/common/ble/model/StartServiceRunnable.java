/*
 * Delayed step posted when Bluetooth turns on during an upgrade. It sends the
 * "action_start_service" broadcast through the context captured when the step was posted.
 */
package com.ixdevia.iwan2.common.ble.model;

import android.content.Context;
import android.content.Intent;

class StartServiceRunnable implements Runnable {
    final BluetoothStateReceiver receiver;
    final Context context;

    StartServiceRunnable(BluetoothStateReceiver receiver, Context context) {
        this.receiver = receiver;
        this.context = context;
    }

    @Override
    public void run() {
        context.sendBroadcast(new Intent("action_start_service"));
    }
}
