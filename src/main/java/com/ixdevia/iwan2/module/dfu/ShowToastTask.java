/*
 * Runnable that holds one message string and shows it as a short toast through activity.context
 * when it is run.
 */
package com.ixdevia.iwan2.module.dfu;

import dolphin.tools.util.ToastUtil;

class ShowToastTask implements Runnable {
	final String message;
	final DfuActivity activity;

	ShowToastTask(DfuActivity dfuActivity, String string) {
		this.message = string;
		activity = dfuActivity;
	}

	@Override
	public void run() {
		ToastUtil.showShortToast(activity.context, message);
	}
}
