/*
 * Turns DFU broadcasts into calls on DfuActivity.updateProgressBar. A progress broadcast passes
 * its value with false. An error broadcast passes its code with true and then schedules
 * CancelNotificationTask 200 ms later. Both read the same extra with a default of 0, and any other
 * action is ignored.
 */
package com.ixdevia.iwan2.module.dfu;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;

/**
 * 接收DFU进度与错误广播
 */
class DfuProgressReceiver extends BroadcastReceiver {

	final DfuActivity activity;

	DfuProgressReceiver(DfuActivity dfuActivity) {
		activity = dfuActivity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		final String action = intent.getAction();

		//进度
		if ("com.ixdevia.iwan2.dfu.BROADCAST_PROGRESS".equals(action)) {
			final int progress = intent.getIntExtra(
					"com.ixdevia.iwan2.dfu.EXTRA_DATA", 0);
			activity.updateProgressBar(progress, false);//更新进度UI

		}else if ("com.ixdevia.iwan2.dfu.BROADCAST_ERROR".equals(action)) {

			//发生错误
			int code = intent.getIntExtra(
					"com.ixdevia.iwan2.dfu.EXTRA_DATA", 0);
			activity.updateProgressBar(code, true);

			// 延时取消错误通知栏
			Handler h = new Handler();
			Runnable r = new CancelNotificationTask(this);
			h.postDelayed(r, 200);
		}
	}

}
