/*
 * In the background, stops a running Bluetooth discovery, then posts a message (what 3, arg1 10)
 * to the fragment's handler two seconds after the result is delivered.
 */
package com.ixdevia.iwan2.module.band;

import android.bluetooth.BluetoothAdapter;
import android.os.Message;

import dolphin.tools.common.task.BackgroundTask;

class CancelDiscoveryTask extends BackgroundTask {
    final BandConnectFragment activity;

    CancelDiscoveryTask(BandConnectFragment activity) {
        this.activity = activity;
    }

    @Override
    protected Void runInBackground(Void... params) {
        BluetoothAdapter adapter2 = BluetoothAdapter.getDefaultAdapter();
        if (adapter2.isDiscovering()) {
            int i = 0;
            // cancelDiscovery is tried only while discovery is running, and the loop ends early
            // only when that call returns true; otherwise it sleeps 500 ms per pass, at most six
            // passes (3 s).
            while (i < 6 && (!adapter2.isDiscovering() || !adapter2.cancelDiscovery())) {
                try {
                    Thread.sleep(500L);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                i++;
            }
        }
        return super.runInBackground(params);
    }

    @Override
    protected void deliverResult(Void result) {
        Message message = new Message();
        message.what = 3;
        message.arg1 = 10;
        activity.handler.sendMessageDelayed(message, 2000L);
        super.deliverResult(result);
    }
}
