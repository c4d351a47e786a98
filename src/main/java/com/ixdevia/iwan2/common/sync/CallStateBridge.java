/*
 * Forwards call-state callbacks to the reminder's phoneStateListener, reporting IncomingRing as 1
 * and every other state as 0, the values Android uses for ringing and idle.
 */
package com.ixdevia.iwan2.common.sync;

/** 来电状态监听类 */
class CallStateBridge implements com.litesuits.common.b.c {
	final CallReminder reminder;

	CallStateBridge(CallReminder reminder) {
		this.reminder = reminder;
	}

	@Override
	public void a(com.litesuits.common.b.b state, String number) {
		int i;
		switch (state) {
		case IncomingRing:
			i = 1;
			break;
		default:
			i = 0;
		}
		this.reminder.phoneStateListener.onCallStateChanged(i, number);
	}
}
