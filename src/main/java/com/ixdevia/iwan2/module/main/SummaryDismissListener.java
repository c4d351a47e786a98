/*
 * Other button of the summary notification dialog; like the cancel listener, it only dismisses the
 * fragment's dialog.
 */
package com.ixdevia.iwan2.module.main;

import android.view.View;

class SummaryDismissListener implements View.OnClickListener {

    final MainBroadcastReceiver receiver;

    SummaryDismissListener(MainBroadcastReceiver receiver) {
        this.receiver = receiver;
    }

    @Override
    public void onClick(View v) {
        receiver.fragment.summaryDialog.dismiss();
    }
}
