/*
 * Handles the cancel button of the reconnect confirm dialog by closing it.
 */
package com.ixdevia.iwan2.module.band;

import android.view.View;

class DismissClickListener implements View.OnClickListener {

	final BandConnectFragment owner;

	DismissClickListener(BandConnectFragment owner) {
		super();
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		owner.confirmDialog.dismiss();
	}

}
