/*
 * Runnable that calls DfuActivity.startUpgrade with -1 instead of a model read from a scan result.
 */
package com.ixdevia.iwan2.module.dfu;

class ResetProgressTask implements Runnable {
	final DfuActivity activity;

	ResetProgressTask(DfuActivity dfuActivity) {
		activity = dfuActivity;
	}

	@Override
	public void run() {
		activity.startUpgrade(-1);
	}
}
