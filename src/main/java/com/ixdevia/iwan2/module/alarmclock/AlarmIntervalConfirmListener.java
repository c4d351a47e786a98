/*
 * Turns the position chosen on an interval wheel into AlarmActivity's interval minutes and enabled
 * flag, then closes the dialog and refreshes the interval view and the alarm time text.
 */
package com.ixdevia.iwan2.module.alarmclock;

import android.app.Dialog;
import android.view.View;

import com.ixdevia.wheel.widget.WheelView;

class AlarmIntervalConfirmListener implements View.OnClickListener  {
    final AlarmActivity activity;
    final Dialog confirmDialog;
    final WheelView intervalWheel;

    AlarmIntervalConfirmListener(AlarmActivity activity, Dialog confirmDialog, WheelView intervalWheel)
    {
      this.activity = activity;
      this.confirmDialog = confirmDialog;
      this.intervalWheel = intervalWheel;
    }

    @Override
    public void onClick(View v)
    {
      this.confirmDialog.dismiss();
      // The static flag is set first and cleared only for position 0; positions 1 and 2 give 10
      // and 20 minutes, and any other position gives 30.
      AlarmActivity.intervalEnabled = true;
      if (this.intervalWheel.getCurrentItem() == 0)
      {
        AlarmActivity.intervalEnabled = false;
        this.activity.interval = 0;
      }
      else if (this.intervalWheel.getCurrentItem() == 1)
      {
        this.activity.interval = 10;
      }
      else if (this.intervalWheel.getCurrentItem() == 2)
      {
        this.activity.interval = 20;
      }
      else
      {
        this.activity.interval = 30;
      }
      this.activity.updateIntervalView();
      // Redraws the time as the prefix from getTimePrefix followed by alarmHour:alarmMinute.
      this.activity.alarmTimeText.setText(String
        .valueOf(this.activity.getTimePrefix(this.activity.getTimePrefixKey()) + this.activity.alarmHour) + ":" + this.activity.alarmMinute);
    }
  }
