/*
 * Runnable that ends the running scan through DfuActivity.stopScan(), the same call a matching
 * advert makes.
 */
package com.ixdevia.iwan2.module.dfu1;

/**
 * 扫描超时: stops the scan and goes on with the upgrade.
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
