package com.ixdevia.iwan2.module.dfu1;

/**
 * Ends the scan SCAN_DURATION after it started.
 */
class ScanTimeoutTask implements Runnable {

	final DfuActivity activity;

	ScanTimeoutTask(DfuActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.stopScan();
	}
}
