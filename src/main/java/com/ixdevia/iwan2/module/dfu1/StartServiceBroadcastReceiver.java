/*
 * Receiver that restarts the band scan through DfuActivity.startScan() whenever it gets a
 * broadcast whose action is ACTION_START_SERVICE.
 */
package com.ixdevia.iwan2.module.dfu1;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Bluetooth is back on during an upgrade (action_start_service): scan for the band.
 */
class StartServiceBroadcastReceiver extends BroadcastReceiver {
	final DfuActivity activity;

	StartServiceBroadcastReceiver(DfuActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		// Putting the constant first means an intent with no action is ignored instead of
		// throwing, and any other action is ignored too.
		if (DfuActivity.ACTION_START_SERVICE.equals(intent.getAction())) {
			activity.startScan();
		}
	}
}
