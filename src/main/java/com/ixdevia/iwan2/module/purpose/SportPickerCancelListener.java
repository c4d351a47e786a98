/*
 * Closes the sport goal dialog without reading the wheel, so sportSeconds, sportValue and the
 * summary text stay as they were.
 */
package com.ixdevia.iwan2.module.purpose;

import android.app.Dialog;
import android.view.View;

class SportPickerCancelListener implements View.OnClickListener {
    final MyPurposeActivity activity;
    final Dialog dialog;

    SportPickerCancelListener(MyPurposeActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View arg0) {
        dialog.dismiss();
    }
}
