/*
 * Cancel button of the summary notification dialog; it only dismisses the dialog kept on the
 * fragment.
 */
package com.ixdevia.iwan2.module.main;

import android.view.View;

class SummaryCancelListener implements View.OnClickListener {
    final MainBroadcastReceiver receiver;

    SummaryCancelListener(MainBroadcastReceiver receiver) {
        this.receiver = receiver;
    }

    @Override
    public void onClick(View v) {
        receiver.fragment.summaryDialog.dismiss();
    }
}
