/*
 * Runnable that cancels notification 283 through the activity held by DfuProgressReceiver. The
 * receiver posts it 200 ms after an error broadcast, and ErrorNotifyTask cancels the same id.
 */
package com.ixdevia.iwan2.module.dfu;

import android.app.NotificationManager;
import android.content.Context;

class CancelNotificationTask implements Runnable {

	final DfuProgressReceiver receiver;

	CancelNotificationTask(DfuProgressReceiver dfuProgressReceiver) {
		receiver = dfuProgressReceiver;
	}

	@Override
	public void run() {
		final NotificationManager nm = (NotificationManager) receiver.activity
				.getSystemService(Context.NOTIFICATION_SERVICE);
		nm.cancel(283);
	}
}
