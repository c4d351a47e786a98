/*
 * Runnable whose only work is finishing the DfuActivity it was given.
 */
package com.ixdevia.iwan2.module.dfu;

class FinishActivityTask implements Runnable {
	final DfuActivity activity;

	FinishActivityTask(DfuActivity dfuActivity) {
		activity = dfuActivity;
	}

	@Override
	public void run() {
		activity.finish();
	}
}
