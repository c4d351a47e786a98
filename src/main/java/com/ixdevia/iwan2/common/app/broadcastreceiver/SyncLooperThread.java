/*
 * Prepares a Looper on a background thread and gives SyncReceiver a Handler bound to it, then
 * loops until that Looper quits.
 */
package com.ixdevia.iwan2.common.app.broadcastreceiver;

import android.os.Handler;
import android.os.Looper;

class SyncLooperThread extends  Thread{
		final SyncReceiver owner;

		SyncLooperThread(SyncReceiver owner){
			this.owner = owner;
		}

		@Override
		public void run() {
			Looper.prepare();
			owner.handler = new Handler(owner);
			Looper.loop();
			super.run();
		}
	}
