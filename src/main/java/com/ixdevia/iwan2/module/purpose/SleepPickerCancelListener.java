/*
 * Closes the sleep goal dialog without reading the wheels, so the activity's sleep fields and
 * label keep their previous values.
 */
package com.ixdevia.iwan2.module.purpose;

import android.app.Dialog;
import android.view.View;

class SleepPickerCancelListener implements View.OnClickListener {
    final MyPurposeActivity activity;
    final Dialog dialog;

    SleepPickerCancelListener(MyPurposeActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View arg0) {
        dialog.dismiss();
    }
}
