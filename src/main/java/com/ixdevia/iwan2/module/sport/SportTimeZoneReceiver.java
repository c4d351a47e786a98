/*
 * Broadcast receiver held by the sport activity that closes it when a time zone change arrives,
 * after the base handler has run.
 */
package com.ixdevia.iwan2.module.sport;

import android.content.Context;
import android.content.Intent;

import com.ixdevia.iwan2.common.app.broadcastreceiver.BaseReceiver;

class SportTimeZoneReceiver extends BaseReceiver {
	final SportActivity activity;

	SportTimeZoneReceiver(SportActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void handleIntent(Context context, Intent intent) {
		super.handleIntent(context, intent);
		if (Intent.ACTION_TIMEZONE_CHANGED.equals(intent.getAction())) {
			activity.finish();
		}
	}
}
