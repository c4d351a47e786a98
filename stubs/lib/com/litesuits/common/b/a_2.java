// A small working replacement of LiteCommon's PhoneReceiver, written from its callers.
package com.litesuits.common.b;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.telephony.TelephonyManager;

/** Turns the phone-state broadcast into call states for one listener. */
public class a_2 extends BroadcastReceiver {
	private c listener;

	/** registerReceiver */
	public void a(Context context, c listener) {
		this.listener = listener;
		context.registerReceiver(this, new IntentFilter(TelephonyManager.ACTION_PHONE_STATE_CHANGED));
	}

	/** unRegisterReceiver */
	public void a(Context context) {
		context.unregisterReceiver(this);
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		String state = intent.getStringExtra(TelephonyManager.EXTRA_STATE);
		String number = intent.getStringExtra(TelephonyManager.EXTRA_INCOMING_NUMBER);
		if (TelephonyManager.EXTRA_STATE_RINGING.equals(state)) {
			listener.a(b.IncomingRing, number);
		} else if (TelephonyManager.EXTRA_STATE_OFFHOOK.equals(state)) {
			listener.a(b.OffHook, number);
		} else if (TelephonyManager.EXTRA_STATE_IDLE.equals(state)) {
			listener.a(b.Idle, number);
		}
	}
}
