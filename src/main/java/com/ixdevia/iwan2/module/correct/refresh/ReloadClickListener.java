/*
 * OK handler of the failure dialog: cancels the dialog and backs out of the screen through the
 * receiver's fragment, exactly as ResetClickListener does.
 */
package com.ixdevia.iwan2.module.correct.refresh;

import android.content.DialogInterface;

class ReloadClickListener implements android.content.DialogInterface.OnClickListener {

	final HeartrateReceiver receiver;
	
	ReloadClickListener(HeartrateReceiver receiver){
		this.receiver = receiver;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.cancel();
		
		receiver.fragment.pressBack();
	}

}
