/*
 * Finishes the BaseActivity2 it holds when a received intent carries the finish action. Intents
 * with any other action are ignored.
 */
package com.ixdevia.iwan2.common.app.activity;

import android.content.Context;
import android.content.Intent;

import com.ixdevia.iwan2.common.app.broadcastreceiver.BaseReceiver;

class BaseActivity2FinishReceiver extends BaseReceiver {
	final BaseActivity2 activity;
	BaseActivity2FinishReceiver(BaseActivity2 activity){
		this.activity = activity;
	}

	@Override
	public void handleIntent(Context context, Intent intent) {
		super.handleIntent(context, intent);

		if("fitbnad1.com.ixdevia.fitband.finish".equals(intent.getAction())) {
			activity.finish();
		}
	}
}
