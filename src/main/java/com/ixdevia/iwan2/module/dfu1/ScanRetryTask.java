/*
 * Runnable that calls DfuActivity.startScan(), the same body as RetryUpgradeTask.
 */
package com.ixdevia.iwan2.module.dfu1;

/**
 * 扫描未能开始时重新扫描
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
