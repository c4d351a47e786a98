package com.ixdevia.iwan2.module.dfu1;

/**
 * Tries again to start a scan that did not start.
 */
class ScanRetryTask implements Runnable {

	final DfuActivity activity;

	ScanRetryTask(DfuActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.startScan();
	}
}
