/*
 * Answers the band's requests for the next chunk of the caller's name by sending chunks from the
 * head of the reminder's shared audioChunks list, in order.
 */
package com.ixdevia.iwan2.common.sync;

import android.content.Context;
import android.content.Intent;

import com.ixdevia.iwan2.common.api.ble.AtCommands;
import com.ixdevia.iwan2.common.app.broadcastreceiver.BaseReceiver;

/**
 * The band asks for the next glyph of the caller's name (AT+ZI): it gets the next one left.
 */
class ReminderReceiver extends BaseReceiver {
	final CallReminder reminder;

	ReminderReceiver(CallReminder reminder) {
		this.reminder = reminder;
	}

	@Override
	public void handleIntent(Context context, Intent intent) {
		// The intent must carry isRequest true and a chunk must remain. Each chunk is removed as
		// it is sent, so the next request gets the one after it; on an empty list nothing is sent.
		if (intent.getBooleanExtra("isRequest", false) && !reminder.audioChunks.isEmpty()) {
			AtCommands.sendBytes(context, "AT+ZI", reminder.audioChunks.remove(0));
		}
	}
}
