/*
 * Finishes the SlidingMenuActivity it holds when a received intent carries the finish action.
 * Intents with any other action are ignored.
 */
package com.ixdevia.iwan2.common.app.activity;

import android.content.Context;
import android.content.Intent;

import com.ixdevia.iwan2.common.app.broadcastreceiver.BaseReceiver;

class SlidingMenuFinishReceiver extends BaseReceiver {
	final SlidingMenuActivity activity;

	SlidingMenuFinishReceiver(SlidingMenuActivity activity) {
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
