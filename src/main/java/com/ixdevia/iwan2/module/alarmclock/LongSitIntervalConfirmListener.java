/*
 * Closes the interval dialog, stores the wheel position as the activity's intervalIndex and shows
 * the matching option text; the value is persisted only when pauseTasks rebuilds the settings
 * string.
 */
package com.ixdevia.iwan2.module.alarmclock;

import android.app.Dialog;
import android.view.View;

import com.ixdevia.wheel.widget.WheelView;

class LongSitIntervalConfirmListener implements View.OnClickListener  {
	
	final LongSitActivity activity;
	final Dialog dialog;
	final WheelView intervalWheel;
	
	LongSitIntervalConfirmListener(LongSitActivity activity, Dialog dialog, WheelView intervalWheel){
		this.activity = activity;
		this.dialog = dialog;
		this.intervalWheel = intervalWheel;
	}

	@Override
	public void onClick(View v)
    {
      dialog.dismiss();
      activity.intervalIndex = intervalWheel.getCurrentItem();
      activity.intervalText.setText(activity.intervalOptions[activity.intervalIndex]);
    }
  }
