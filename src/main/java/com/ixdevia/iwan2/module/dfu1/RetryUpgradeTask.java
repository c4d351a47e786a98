/*
 * Runnable that restarts the band scan by calling DfuActivity.startScan() when it runs.
 */
package com.ixdevia.iwan2.module.dfu1;

/**
 * Looks for the band again after an aborted upgrade.
 */
class RetryUpgradeTask implements Runnable {

	final DfuActivity activity;

	RetryUpgradeTask(DfuActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.startScan();
	}
}
