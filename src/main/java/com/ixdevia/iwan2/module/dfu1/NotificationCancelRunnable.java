/*
 * Runnable that removes notification 283 through the NotificationManager of the activity held by
 * the given receiver.
 */
package com.ixdevia.iwan2.module.dfu1;

import android.app.NotificationManager;
import android.content.Context;

class NotificationCancelRunnable implements Runnable {
	final DfuUpdateReceiver receiver;

	NotificationCancelRunnable(DfuUpdateReceiver receiver) {
		this.receiver = receiver;
	}

	@Override
	public void run() {
		final NotificationManager nm = (NotificationManager) receiver.activity
				.getSystemService(Context.NOTIFICATION_SERVICE);
		nm.cancel(283);
	}
}
