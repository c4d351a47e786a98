/*
 * Handler callback for WebFragment that never handles a message: returning false lets the Handler
 * fall through to its own handleMessage.
 */
package com.ixdevia.iwan2.module.main;

import android.os.Handler;
import android.os.Message;

class IgnoreHandlerCallback implements Handler.Callback{
	final WebFragment owner;

	IgnoreHandlerCallback(WebFragment owner){
		this.owner=owner;
	}

	@Override
	public boolean handleMessage(Message msg) {
		int what = msg.what;
		return false;
	}

}
