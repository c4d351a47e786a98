/*
 * Confirm handler for a two-wheel time dialog on TimeSettingFragment. It reads the hour and minute
 * positions and formats each as two digits. It then stores them in the start or end fields, chosen
 * by the fragment's startMode flag, shows them as hour:minute in the matching label, and dismisses
 * the dialog.
 */
package com.ixdevia.iwan2.module.band;

import android.app.Dialog;
import android.view.View;

import com.ixdevia.wheel.widget.WheelView;

class TimePickConfirmListener implements View.OnClickListener {

    final TimeSettingFragment owner;
    final WheelView hourWheel;
    final WheelView minuteWheel;
    final Dialog dialog;

    TimePickConfirmListener(TimeSettingFragment fragment, WheelView hourWheel, WheelView minuteWheel, Dialog dialog) {
        this.owner = fragment;
        this.hourWheel = hourWheel;
        this.minuteWheel = minuteWheel;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        int hour = hourWheel.getCurrentItem();
        int minute = minuteWheel.getCurrentItem();
        if (owner.startMode) {
            // Positions below 10 get a leading zero, so hour 7 and minute 5 become "07" and "05",
            // shown as "07:05".
            owner.startHour = hour < 10 ? ("0" + hour) : ("" + hour);
            owner.startMinute = minute < 10 ? ("0" + minute) : ("" + minute);
            owner.startLabel.setText(owner.startHour + ":" + owner.startMinute);
        } else {
            owner.endHour = hour < 10 ? ("0" + hour) : ("" + hour);
            owner.endMinute = minute < 10 ? ("0" + minute) : ("" + minute);
            owner.endLabel.setText(owner.endHour + ":" + owner.endMinute);
        }
        dialog.dismiss();
    }
}
