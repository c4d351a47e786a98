/*
 * Click handler for the time dialog's confirm button: it reads the hour and minute wheels, writes
 * both as two-digit strings into the activity's start or end fields depending on
 * activity.isStartEditing, updates the matching label and closes the dialog.
 */
package com.ixdevia.iwan2.module.alarmclock;

import android.app.Dialog;
import android.view.View;

import com.ixdevia.wheel.widget.WheelView;

class TimeSetListener implements View.OnClickListener {
    final LongSitActivity activity;
    final WheelView hourWheel;
    final WheelView minuteWheel;
    final Dialog dialog;

    TimeSetListener(LongSitActivity longSitActivity, WheelView hourWheel, WheelView minuteWheel, Dialog timeDialog) {
        this.activity = longSitActivity;
        this.hourWheel = hourWheel;
        this.minuteWheel = minuteWheel;
        this.dialog = timeDialog;
    }

    @Override
    public void onClick(View v) {
        int hourIndex = hourWheel.getCurrentItem();
        int minuteIndex = minuteWheel.getCurrentItem();
        if (activity.isStartEditing) {
            // The wheel index is used directly as the value, and indexes under 10 get a leading
            // zero, so 7 becomes "07" and 13 stays "13", giving labels such as 07:05.
            activity.startHour = hourIndex < 10 ? "0" + hourIndex : "" + hourIndex;
            activity.startMinute = minuteIndex < 10 ? "0" + minuteIndex : "" + minuteIndex;
            activity.startTimeText.setText(activity.startHour + ":" + activity.startMinute);
        } else {
            activity.endHour = hourIndex < 10 ? "0" + hourIndex : "" + hourIndex;
            activity.endMinute = minuteIndex < 10 ? "0" + minuteIndex : "" + minuteIndex;
            activity.endTimeText.setText(activity.endHour + ":" + activity.endMinute);
        }
        dialog.dismiss();
    }
}
