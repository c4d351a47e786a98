/*
 * Enables or disables, along with all their children, LongSitActivity's start time, end time and
 * interval rows as its checkbox is checked or unchecked, so those settings can be edited only
 * while the reminder is on.
 */
package com.ixdevia.iwan2.module.alarmclock;

import android.widget.CompoundButton;
import android.widget.RelativeLayout;

import com.ixdevia.iwan2.module.AppUtil;

class LongSitCheckListener implements
CompoundButton.OnCheckedChangeListener {
	
	final LongSitActivity activity;
	final RelativeLayout firstRow;
	final RelativeLayout secondRow;
	final RelativeLayout thirdRow;
	
	 LongSitCheckListener(LongSitActivity activity, RelativeLayout startTimeLayout,
			RelativeLayout endTimeLayout, RelativeLayout intervalLayout) {
		this.activity = activity;
		firstRow = startTimeLayout;
		secondRow = endTimeLayout;
		thirdRow = intervalLayout;
	}
	
    @Override
    public void onCheckedChanged(CompoundButton buttonView,
        boolean isChecked) {
      // bindViews disables the rows itself when the loaded flag is off, so this listener covers
      // the changes made afterwards.
      if (isChecked) {
        AppUtil.setEnabledRecursive(firstRow, true);
        AppUtil.setEnabledRecursive(secondRow, true);
        AppUtil.setEnabledRecursive(thirdRow, true);
      } else {
        AppUtil.setEnabledRecursive(firstRow, false);
        AppUtil.setEnabledRecursive(secondRow, false);
        AppUtil.setEnabledRecursive(thirdRow, false);
      }
    }
}
