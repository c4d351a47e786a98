/*
 * Click handler that closes the dialog it was created with and leaves the activity's time fields
 * as they were.
 */
package com.ixdevia.iwan2.module.alarmclock;

import android.app.Dialog;
import android.view.View;

class DismissListener implements View.OnClickListener {
    final LongSitActivity activity;
    final Dialog dialog;

    DismissListener(LongSitActivity longSitActivity, Dialog timeDialog) {
        this.activity = longSitActivity;
        this.dialog = timeDialog;
    }

    @Override
    public void onClick(View v) {
        this.dialog.dismiss();
    }
}
