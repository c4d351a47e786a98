/*
 * Makes onReceive final and calls handleIntent from inside a try/catch. Any Throwable from a
 * subclass is printed instead of thrown.
 */
package com.ixdevia.fitband.core.common.app.receiver;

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
