/*
 * Finishes the owning SleepActivity when a timezone-change broadcast arrives, after the base
 * receiver has handled the intent. The activity's filter contains only that action.
 */
package com.ixdevia.iwan2.module.sleep;

import android.content.Context;
import android.content.Intent;

import com.ixdevia.iwan2.common.app.broadcastreceiver.BaseReceiver;

class TimezoneReceiver extends BaseReceiver {
	
	final SleepActivity activity;
	
	TimezoneReceiver(SleepActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleIntent(Context context, Intent intent) 
	{
		super.handleIntent(context, intent);
		
		if (Intent.ACTION_TIMEZONE_CHANGED.equals(intent.getAction())) 
		{
			activity.finish();
		}
	}
}
