/*
 * Runnable that calls DfuActivity.startScan; unlike StartScanTask, it writes no log line.
 */
package com.ixdevia.iwan2.module.dfu;

class RescanTask implements Runnable {
	final DfuActivity activity;

	RescanTask(DfuActivity dfuActivity) {
		activity = dfuActivity;
	}

	@Override
	public void run() {
		activity.startScan();
	}
}
