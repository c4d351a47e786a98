/*
 * Runnable that cancels notification 283 and then shows the dfu_fail string as a short toast. It
 * gets the notification service from the activity itself and shows the toast on activity.context.
 */
package com.ixdevia.iwan2.module.dfu;

import android.app.NotificationManager;
import android.content.Context;

import com.ixdevia.iwan2.R;

import dolphin.tools.util.ToastUtil;

class ErrorNotifyTask implements Runnable {
	final DfuActivity activity;

	ErrorNotifyTask(DfuActivity dfuActivity) {
		activity = dfuActivity;
	}

	@Override
	public void run() {
		// hide notification.
		final NotificationManager nm = (NotificationManager) activity
				.getSystemService(Context.NOTIFICATION_SERVICE);
		nm.cancel(283);

		// show toast alert.
		ToastUtil.showShortToast(activity.context, activity.getString(R.string.dfu_fail));
	}
}
