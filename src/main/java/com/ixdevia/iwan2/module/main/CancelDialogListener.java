/*
 * Click listener that dismisses the owning HomeFragment's summary dialog, which it reaches through
 * the DateChangeReceiver that created it.
 */
package com.ixdevia.iwan2.module.main;

import android.view.View;

class CancelDialogListener implements View.OnClickListener {
    @Override
    public void onClick(View v) {
        row.owner.summaryWidget.dismiss();
    }

    CancelDialogListener(DateChangeReceiver inst) {
        this.row=inst;
    }

    final DateChangeReceiver row;
}
