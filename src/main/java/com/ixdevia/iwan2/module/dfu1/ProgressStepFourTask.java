/*
 * Runnable whose only work is calling finish() on the DfuActivity it was built with.
 */
package com.ixdevia.iwan2.module.dfu1;

/**
 * Second step after the Nordic upgrade completed: closes the screen.
 */
class ProgressStepFourTask implements Runnable {

	final DfuActivity activity;

	ProgressStepFourTask(DfuActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.finish();
	}
}
