/*
 * Delayed step posted when the adapter turns off during an upgrade. It turns the adapter back on
 * through BluetoothHelper, then sends message 3 to the manager.
 */
package com.ixdevia.iwan2.common.ble.model;

import com.ixdevia.fitband.core.bluetooth.BluetoothHelper;

class ReconnectRunnable implements Runnable {
    final BluetoothStateReceiver receiver;

    ReconnectRunnable(BluetoothStateReceiver receiver) {
        this.receiver = receiver;
    }

    @Override
    public void run() {
        BluetoothHelper.enableAdapter();
        BandSyncFlag.sendMessage(receiver.manager, 3);
    }
}
