/*
 * Runnable that calls the fragment's connectBle each time it runs, with no other checks.
 */
package com.ixdevia.iwan2.module.band;

class RetryConnectTask
        implements Runnable {
    final BandConnectFragment activity;

    RetryConnectTask(BandConnectFragment bandConnectFragment) {
        activity = bandConnectFragment;
    }

    public void run() {
        activity.connectBle();
    }
}
