/*
 * Runs the runner's first step and then its second step off the calling thread, each only when its
 * flag is set. Unlike ReloadBackgroundTask, exceptions are not caught here.
 */
package com.ixdevia.iwan2.common.sync;

import dolphin.tools.common.task.BackgroundTask;

class SyncBackgroundTask extends BackgroundTask {
    final boolean firstStep;
    final boolean secondStep;
    final BleSyncRunner owner;

    SyncBackgroundTask(BleSyncRunner r, boolean firstStep, boolean secondStep) {
        this.owner = r;
        this.firstStep = firstStep;
        this.secondStep = secondStep;
    }

    @Override
    protected Void runInBackground(Void... v) {
        if (firstStep) {
            owner.runFirstStep();
        }
        if (secondStep) {
            owner.runSecondStep();
        }
        return super.runInBackground(v);
    }

}
