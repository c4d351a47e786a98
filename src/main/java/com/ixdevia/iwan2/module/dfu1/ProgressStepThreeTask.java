/*
 * Runnable with the same body as ProgressStepOneTask: it only calls the activity's
 * onTransferCompleted().
 */
package com.ixdevia.iwan2.module.dfu1;

/**
 * First step after the Nordic upgrade completed: clears the file and tells the user.
 */
class ProgressStepThreeTask implements Runnable {

	final DfuActivity activity;

	ProgressStepThreeTask(DfuActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.onTransferCompleted();
	}
}
