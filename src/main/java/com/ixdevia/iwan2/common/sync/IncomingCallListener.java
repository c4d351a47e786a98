/*
 * Reacts to telephony call-state changes for the call reminder. When the phone rings it looks up a
 * name for the number and posts it, with a mode, to the reminder's handler. Any other state undoes
 * that work: it clears the resend flag, drops queued handler work and empties the glyph chunks
 * that ReminderReceiver hands out.
 */
package com.ixdevia.iwan2.common.sync;

import android.os.Message;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

import java.sql.SQLException;

/**
 * While the phone rings the caller's name goes to the band, as text, or as one glyph a
 * character when the band cannot show it as text; it stops when the call is answered or ends.
 */
class IncomingCallListener extends PhoneStateListener {
	final CallReminder reminder;

	IncomingCallListener(CallReminder reminder) {
		this.reminder = reminder;
	}

	@Override
	public void onCallStateChanged(int state, String number) {
		if (TelephonyManager.CALL_STATE_RINGING == state) {
			// Only the ringing branch sets resend; every other state clears it, so it is true only
			// while a call is ringing.
			reminder.resend = true;
			String name = null;
			if (number != null) {
				// The display-name lookup is tried first, and the database search through dbHelper
				// runs only when it gives null; on SQLException the trace is printed and name
				// stays null.
				name = reminder.getDisplayNameByPhone(number);
				if (name == null) {
					try {
						name = reminder.findContactName(number, reminder.dbHelper);
					} catch (SQLException e) {
						e.printStackTrace();
					}
				}
			}
			Message msg = reminder.handler.obtainMessage();
			msg.obj = name;
			// A null name or one made only of ASCII characters gets modeOff. A name with any
			// non-ASCII character, such as an accented letter, gets modeOn.
			msg.arg1 = name == null || name.matches("\\p{ASCII}*") ? reminder.modeOff : reminder.modeOn;
			reminder.handler.sendMessage(msg);
		} else {
			reminder.resend = false;
			// The null token removes every pending message and callback, so a name posted while
			// ringing but not yet handled is dropped too.
			reminder.handler.removeCallbacksAndMessages(null);
			reminder.audioChunks.clear();
		}
	}
}
