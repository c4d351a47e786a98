/*
 * Runnable posted one second after a first back press; it clears exitPending, which closes the
 * double-press exit window.
 */
package com.ixdevia.iwan2.module.dfu2;

class ExitFlagResetter implements Runnable {

    final DfuActivity activity;

    ExitFlagResetter(DfuActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.exitPending = false;
    }
}
