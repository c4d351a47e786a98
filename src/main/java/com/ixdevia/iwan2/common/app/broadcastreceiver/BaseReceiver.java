/*
 * Receiver base whose final onReceive forwards to handleIntent and prints any Throwable, so a
 * subclass failure never propagates out of onReceive.
 */
package com.ixdevia.iwan2.common.app.broadcastreceiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class BaseReceiver extends BroadcastReceiver {

	@Override
	public final void onReceive(Context context, Intent intent) {
		try {
			handleIntent(context, intent);
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}

	public void handleIntent(Context context, Intent intent) {
	}

}
