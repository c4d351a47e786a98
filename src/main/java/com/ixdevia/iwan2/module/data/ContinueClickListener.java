/*
 * Cancel handler of the account-mismatch dialog in loginWithToken. It keeps the stored account,
 * closes the dialog, routes on through routeAfterLogin and finishes the activity.
 */
package com.ixdevia.iwan2.module.data;

import android.content.DialogInterface;

class ContinueClickListener implements android.content.DialogInterface.OnClickListener {
	
	final DataManageActivity activity;
	
	ContinueClickListener(DataManageActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.cancel();
		activity.routeAfterLogin();
		activity.finish();
	}
}
