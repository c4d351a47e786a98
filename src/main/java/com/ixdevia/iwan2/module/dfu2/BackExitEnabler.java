/*
 * Runnable that sets the activity's backExitEnabled flag when run; DfuActivity posts it three
 * minutes after onCreate so the back key can start an exit.
 */
package com.ixdevia.iwan2.module.dfu2;

class BackExitEnabler implements Runnable {

    final DfuActivity activity;

    BackExitEnabler(DfuActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.backExitEnabled = true;
    }
}
