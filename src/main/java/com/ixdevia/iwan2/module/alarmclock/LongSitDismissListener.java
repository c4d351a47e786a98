/*
 * Closes the LongSitActivity dialog it was built with; no activity field changes, so the value
 * picked on the wheel is dropped.
 */
package com.ixdevia.iwan2.module.alarmclock;

import android.app.Dialog;
import android.view.View;

class LongSitDismissListener implements View.OnClickListener {
	
	final LongSitActivity activity;
	final Dialog dialog;

	LongSitDismissListener(LongSitActivity activity, Dialog dialog){
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
	      dialog.dismiss();
	}
  }
