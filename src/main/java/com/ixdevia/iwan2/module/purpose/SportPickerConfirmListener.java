/*
 * Applies the sport dialog's choice by inverting the wheel mapping: the index times 1000 plus
 * 6000, so index 4 gives 10000. The result goes into sportValue for pauseTasks, and the summary
 * shows the option label at that index.
 */
package com.ixdevia.iwan2.module.purpose;

import android.app.Dialog;
import android.view.View;

class SportPickerConfirmListener implements View.OnClickListener {
    final MyPurposeActivity activity;
    final String[] options;
    final Dialog dialog;

    SportPickerConfirmListener(MyPurposeActivity activity, String[] options, Dialog dialog) {
        this.activity = activity;
        this.options = options;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View arg0) {
        activity.sportSeconds = (activity.sportWheel.getCurrentItem() * 1000) + 6000;
        activity.sportValue = "" + activity.sportSeconds;
        activity.sportText.setText(options[activity.sportWheel.getCurrentItem()]);
        dialog.dismiss();
    }
}
