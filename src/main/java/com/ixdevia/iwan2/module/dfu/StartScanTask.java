/*
 * Runnable that logs the start of a DFU scan and then calls DfuActivity.startScan, the same call
 * RescanTask makes without the log.
 */
package com.ixdevia.iwan2.module.dfu;

import com.ixdevia.iwan2.log.AppLog;

class StartScanTask implements Runnable {
	final DfuActivity activity;

	StartScanTask(DfuActivity dfuActivity) {
		activity = dfuActivity;
	}

	@Override
	public void run() {
		AppLog.log("DFU 开始扫描设备", AppLog.getLogFile());
		activity.startScan();
	}
}
