/*
 * Starts SyncContractsService for every broadcast it receives, without checking the intent's
 * action.
 */
package com.ixdevia.iwan2.common.app.broadcastreceiver;

import android.content.Context;
import android.content.Intent;

import com.ixdevia.iwan2.common.app.service.SyncContractsService;

public class SyncContaractsBroadcastReceiver extends BaseReceiver {
	
	@Override
	public void handleIntent(Context context,Intent intent) {
		super.handleIntent(context,intent);
		
		SyncContractsService.start(context);
	}
}
