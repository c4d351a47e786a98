/*
 * Broadcast receiver that lets a broadcast start the DfuActivity scan. Every received intent is
 * logged, but startScan runs only for the action "action_start_service".
 */
package com.ixdevia.iwan2.module.dfu;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.ixdevia.iwan2.log.AppLog;

/**
 * 用于接受扫描消息的广播
 */
class ScanStartReceiver extends BroadcastReceiver {

	private final DfuActivity activity;

	ScanStartReceiver(DfuActivity context) {
		super();
		activity = context;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		final String action = intent.getAction();
		AppLog.log("DFU 接收到开始扫描广播",AppLog.getLogFile());
		if ("action_start_service".equals(action)) {
			  activity.startScan();
		}

	}
}
