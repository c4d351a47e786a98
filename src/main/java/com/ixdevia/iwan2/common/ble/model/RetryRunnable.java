/*
 * Delayed step that calls manager.start(). It is posted when Bluetooth turns back on after a
 * suspend.
 */
package com.ixdevia.iwan2.common.ble.model;

class RetryRunnable implements Runnable {
    final BluetoothStateReceiver receiver;

    RetryRunnable(BluetoothStateReceiver receiver) {
        this.receiver = receiver;
    }

    @Override
    public void run() {
        receiver.manager.start();
    }
}
