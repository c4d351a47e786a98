/*
 * Broadcast handler for the summary screen: sync broadcasts trigger a data reload, and
 * notification broadcasts show their message in a single reusable confirm dialog.
 */
package com.ixdevia.iwan2.module;

import android.content.Context;
import android.content.Intent;

import com.ixdevia.iwan2.common.app.broadcastreceiver.BaseReceiver;
import com.ixdevia.iwan2.common.sync.BleSyncRunner;
import com.ixdevia.iwan2.module.summary.widget.ConfirmDialog;

class SyncResultReceiver extends BaseReceiver{

	/**
	 * Package-private so the dialog button listeners can reach the fragment.
	 */
	final SummaryFragment owner;

	SyncResultReceiver(final SummaryFragment owner) {
		this.owner = owner;
	}

	@Override
	public void handleIntent(final Context context, final Intent intent) {
		final String action = intent.getAction();
		if (BleSyncRunner.ACTION_SYNC.equalsIgnoreCase(action)) {
			String msg = intent.getStringExtra("msg");
			// Any msg other than "FAIL" or "ALLOK", including a missing one, reloads data; those
			// two outcomes skip the reload.
			if (!"FAIL".equals(msg) && !"ALLOK".equals(msg)) {
				owner.loadData();
			}
		}else if (SummaryFragment.ACTION_NOTIFICATION.equals(action)) {
			// The dialog and its listeners are created once and reused; later notifications only
			// replace the message before showing it again.
			if(owner.summaryWidget == null){
				owner.summaryWidget = new ConfirmDialog(owner.mainActivity);
				owner.summaryWidget.setButtonListeners(new SyncDialogDismissListener(this), new SyncDialogCloseListener(this));
			}
			String msg = intent.getStringExtra("msg");
			owner.summaryWidget.setMessage(msg);
			owner.summaryWidget.show();
		}
		
	}
}
