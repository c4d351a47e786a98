/*
 * Runnable that only calls finish() on its DfuActivity; ProgressStepFourTask has the same body.
 */
package com.ixdevia.iwan2.module.dfu1;

/**
 * Second step after the upgrade completed: closes the screen.
 */
class ProgressStepTwoTask implements Runnable {

	final DfuActivity activity;

	ProgressStepTwoTask(DfuActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.finish();
	}
}
