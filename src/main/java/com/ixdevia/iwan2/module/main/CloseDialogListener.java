/*
 * Also dismisses the HomeFragment's summary dialog through its DateChangeReceiver, doing exactly
 * what the cancel listener does.
 */
package com.ixdevia.iwan2.module.main;

import android.view.View;

class CloseDialogListener implements View.OnClickListener {
    @Override
    public void onClick(View v) {
        row.owner.summaryWidget.dismiss();
    }

    CloseDialogListener(DateChangeReceiver inst) {
        this.row=inst;
    }

    final DateChangeReceiver row;
}
