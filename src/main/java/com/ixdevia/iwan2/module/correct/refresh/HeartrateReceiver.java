/*
 * On each refresh intent, builds an AlertDialog in the fragment's host activity, stores it in the
 * fragment's dialog field and shows it. The static flag chooses the success or failure message.
 * Both OK listeners cancel the dialog and back out of the screen.
 */
package com.ixdevia.iwan2.module.correct.refresh;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;

import com.ixdevia.iwan2.R;
import com.ixdevia.iwan2.common.app.broadcastreceiver.BaseReceiver;

class HeartrateReceiver extends BaseReceiver {

	final HeartrateFragment fragment;
	
	HeartrateReceiver(HeartrateFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void handleIntent(Context context, Intent intent) {
		super.handleIntent(context, intent);
		
		if(HeartrateFragment.isSuccess){
			fragment.dialog = new AlertDialog.Builder(fragment.hostActivity)
			.setMessage(R.string.correct_success)
			.setPositiveButton(R.string.ok, new ResetClickListener(this)).create();
		} else {
			fragment.dialog = new AlertDialog.Builder(fragment.hostActivity)
			.setMessage(R.string.correct_failed)
			.setPositiveButton(R.string.ok, new ReloadClickListener(this)).create();
		}
		
		// Reset after reading, so a later intent counts as success unless the sender sets false
		// again.
		HeartrateFragment.isSuccess = true;
		fragment.dialog.show();
	}
}
