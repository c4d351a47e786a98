package com.ixdevia.iwan2.module.dfu1;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Starts the scan for the band in upgrade mode once Bluetooth is back (action_start_service).
 */
class StartServiceBroadcastReceiver extends BroadcastReceiver {

	final DfuActivity activity;

	StartServiceBroadcastReceiver(DfuActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if (DfuActivity.ACTION_START_SERVICE.equals(intent.getAction())) {
			activity.startScan();
		}
	}
}
