/*
 * Click listener that dismisses the fragment's summaryWidget dialog through the receiver's owner
 * field; SyncResultReceiver passes it as the first button listener.
 */
package com.ixdevia.iwan2.module;

import android.view.View;

class SyncDialogDismissListener implements View.OnClickListener{

	private final SyncResultReceiver owner;

	SyncDialogDismissListener(final SyncResultReceiver owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View arg0) {
		this.owner.owner.summaryWidget.dismiss();
	}
}
