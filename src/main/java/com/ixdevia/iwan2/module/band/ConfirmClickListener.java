/*
 * Handles the OK button of the reconnect confirm dialog: it closes the dialog and starts a new
 * connect.
 */
package com.ixdevia.iwan2.module.band;

import android.view.View;

class ConfirmClickListener implements View.OnClickListener {

	final BandConnectFragment owner;

	ConfirmClickListener(BandConnectFragment owner) {
		super();
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		owner.confirmDialog.dismiss();
		owner.startConnect();
	}

}
