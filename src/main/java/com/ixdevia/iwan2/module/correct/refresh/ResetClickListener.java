/*
 * OK handler of the success dialog: cancels the dialog and backs out of the screen through the
 * receiver's fragment, exactly as ReloadClickListener does.
 */
package com.ixdevia.iwan2.module.correct.refresh;

import android.content.DialogInterface;

class ResetClickListener implements android.content.DialogInterface.OnClickListener {

	final HeartrateReceiver receiver;
	
	ResetClickListener(HeartrateReceiver receiver){
		this.receiver = receiver;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.cancel();
		
		receiver.fragment.pressBack();
	}

}
