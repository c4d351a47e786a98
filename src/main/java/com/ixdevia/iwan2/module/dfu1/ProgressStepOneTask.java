/*
 * Runnable that only hands control back to DfuActivity.onTransferCompleted() when it runs.
 */
package com.ixdevia.iwan2.module.dfu1;

/**
 * First step after the upgrade completed: clears the file and tells the user.
 */
class ProgressStepOneTask implements Runnable {

	final DfuActivity activity;

	ProgressStepOneTask(DfuActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.onTransferCompleted();
	}
}
