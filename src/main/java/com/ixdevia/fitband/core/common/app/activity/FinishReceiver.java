/*
 * Finishes its owning TemplateActivity when it receives the "com.ixdevia.fitband.finish" action.
 * Other actions are passed to the base handler and otherwise ignored.
 */
package com.ixdevia.fitband.core.common.app.activity;

import android.content.Context;
import android.content.Intent;

import com.ixdevia.fitband.core.common.app.receiver.BaseReceiver;

class FinishReceiver extends BaseReceiver{

	final TemplateActivity owner;
	
	FinishReceiver(TemplateActivity activity) {
		owner=activity;
	}

	@Override
	public void handleIntent(Context context, Intent intent) {
		super.handleIntent(context, intent);
		
		String action=intent.getAction();
		if("com.ixdevia.fitband.finish".equals(action)){
			owner.finish();
		}
	}
	
}
