/*
 * Routes progress and error broadcasts from either service to the matching updateProgressBar
 * overload of the dfu1 DfuActivity.
 */
package com.ixdevia.iwan2.module.dfu1;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;

/**
 * Progress and errors of both upgrade services: the Nordic one (DfuBaseService) and the EFM32 one
 * (module.dfu.DfuService).
 */
class DfuUpdateReceiver extends BroadcastReceiver {

	final DfuActivity activity;

	DfuUpdateReceiver(DfuActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		final String action = intent.getAction();
		if ("no.nordicsemi.android.dfu.broadcast.BROADCAST_PROGRESS".equals(action)) {
			// Progress goes through the five-argument form, with zero for the error fields.
			activity.updateProgressBar(intent.getIntExtra("no.nordicsemi.android.dfu.extra.EXTRA_DATA", 0), 0, 0, false, false);
		} else if ("no.nordicsemi.android.dfu.broadcast.BROADCAST_ERROR".equals(action)) {
			final int error = intent.getIntExtra("no.nordicsemi.android.dfu.extra.EXTRA_DATA", 0);
			// The error code goes both as the value and as the error argument, with the error type
			// taken from its own extra. A missing extra reads as 0.
			activity.updateProgressBar(error, intent.getIntExtra("no.nordicsemi.android.dfu.extra.EXTRA_ERROR_TYPE", 0),
					error, true, false);
			// A new Handler binds to the current thread's looper; onReceive runs on the main
			// thread, so the runnable runs there 200 ms later.
			new Handler().postDelayed(new NotificationCancelRunnable(this), 200);
		} else if ("com.ixdevia.iwan2.dfu.BROADCAST_PROGRESS".equals(action)) {
			activity.updateProgressBar(intent.getIntExtra("com.ixdevia.iwan2.dfu.EXTRA_DATA", 0), false);
		} else if ("com.ixdevia.iwan2.dfu.BROADCAST_ERROR".equals(action)) {
			// For this service the error code arrives in the same extra as progress.
			activity.updateProgressBar(intent.getIntExtra("com.ixdevia.iwan2.dfu.EXTRA_DATA", 0), true);
			new Handler().postDelayed(new NotificationCancelDelayedRunnable(this), 200);
		}
	}
}
