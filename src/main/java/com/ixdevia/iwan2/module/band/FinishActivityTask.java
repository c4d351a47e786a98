/*
 * Runnable that finishes the activity held in the given fragment's activity field.
 */
package com.ixdevia.iwan2.module.band;

class FinishActivityTask
        implements Runnable {
    final BandConnectFragment activity;

    FinishActivityTask(BandConnectFragment bandConnectFragment) {
        activity = bandConnectFragment;
    }

    public void run() {
        activity.activity.finish();
    }
}
