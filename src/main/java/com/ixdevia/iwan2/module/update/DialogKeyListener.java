/*
 * Dismisses the update dialog when the back key is pressed and reports that key as consumed; other
 * keys are left unhandled.
 */
package com.ixdevia.iwan2.module.update;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.KeyEvent;

class DialogKeyListener implements DialogInterface.OnKeyListener {

	final AlertDialog dialog;

	DialogKeyListener(AlertDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
		boolean consumed = false;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			consumed = true;
			this.dialog.dismiss();
		}
		return consumed;
	}

}
