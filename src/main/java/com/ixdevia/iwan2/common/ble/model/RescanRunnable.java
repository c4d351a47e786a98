/*
 * Delayed step posted by BluetoothStateReceiver that sends message 3 to the manager without
 * touching the adapter.
 */
package com.ixdevia.iwan2.common.ble.model;

class RescanRunnable implements Runnable {
    final BluetoothStateReceiver receiver;

    RescanRunnable(BluetoothStateReceiver receiver) {
        this.receiver = receiver;
    }

    @Override
    public void run() {
        BandSyncFlag.sendMessage(receiver.manager, 3);
    }
}
