/*
 * Runnable that calls manager.connect() when run, so a connect can be posted to a handler.
 */
package com.ixdevia.iwan2.common.ble.model;

class ConnectRunnable implements Runnable {
    final BandSyncFlag manager;

    ConnectRunnable(BandSyncFlag manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        manager.connect();
    }
}
