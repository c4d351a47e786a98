/*
 * Runnable that finishes the DfuActivity when run; showMessageAndExit posts it two seconds after
 * showing its toast, so the message is seen before the screen closes.
 */
package com.ixdevia.iwan2.module.dfu2;

import com.ixdevia.iwan2.AppStateChecker;

class DelayedFinisher implements Runnable {

    final DfuActivity activity;

    DelayedFinisher(DfuActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (AppStateChecker.check(activity.getApplicationContext())) {
        }
        activity.finish();
    }
}
