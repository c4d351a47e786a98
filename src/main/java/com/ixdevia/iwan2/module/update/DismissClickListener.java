/*
 * Closes the update dialog when its cancel button is clicked, without starting any install or
 * download.
 */
package com.ixdevia.iwan2.module.update;

import android.app.AlertDialog;
import android.view.View;

class DismissClickListener implements View.OnClickListener {
	
	final AlertDialog dialog;

	DismissClickListener(AlertDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}
}
