/*
 * Applies the sleep dialog's choice. It reads both wheel indices into the activity, rebuilds
 * sleepTotal as (hour index + 6) * 60 + minutes, and stores that as sleepValue for pauseTasks to
 * compare. It then updates the label and closes the dialog.
 */
package com.ixdevia.iwan2.module.purpose;

import android.app.Dialog;
import android.view.View;

import com.ixdevia.iwan2.R;

class SleepPickerConfirmListener implements View.OnClickListener {
    final MyPurposeActivity activity;
    final Dialog dialog;

    SleepPickerConfirmListener(MyPurposeActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View arg0) {
        activity.sleepHours = activity.sleepHourWheel.getCurrentItem();
        activity.sleepMinutes = activity.sleepMinuteWheel.getCurrentItem();
        // For example, hour index 2 and minute 15 give (2 + 6) * 60 + 15 = 495 minutes.
        activity.sleepTotal = (activity.sleepHours + 6) * 60 + activity.sleepMinutes;
        activity.sleepValue = "" + activity.sleepTotal;
        
        activity.sleepText.setText((activity.sleepHours + 6)+ activity.getString(R.string.hour)+ activity.sleepMinutes+activity.getString(R.string.minute));
        dialog.dismiss();
    }

}
