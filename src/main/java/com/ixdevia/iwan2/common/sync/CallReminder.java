/*
 * Turns incoming-call events into band reminders. CallStateBridge feeds call states into
 * phoneStateListener, and messages on handler carry the caller name in obj, a mode in arg1 and a
 * repeat marker in arg2. handleMessage either pushes the name as text (mode 0) or builds
 * per-character voice data and queries the band (mode 1). register() hooks the ACTION_REMINDER
 * receiver and starts stateMonitor, and unregister() undoes both, so the two calls must be paired.
 */
package com.ixdevia.iwan2.common.sync;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.os.Handler;
import android.os.Message;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.telephony.PhoneStateListener;

import com.ixdevia.fitband.android.commons.log.FileLogger;
import com.ixdevia.iwan2.common.api.ble.AtCommands;
import com.ixdevia.iwan2.common.app.broadcastreceiver.BaseReceiver;
import com.ixdevia.iwan2.common.db.DatabaseHelper;
import com.ixdevia.iwan2.common.db.entity.Contacts;
import com.ixdevia.iwan2.log.AppLog;
import com.ixdevia.iwan2.util.VoiceData;
import dolphin.tools.util.LogUtil;
import dolphin.tools.util.StringUtil;

import java.io.IOException;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

public class CallReminder implements Handler.Callback {
	public static final String ACTION_REMINDER = "fitbnad1." + CallReminder.class.getName();

	private BaseReceiver receiver = new ReminderReceiver(this);

	Context context;
	boolean resend = false;
	DatabaseHelper dbHelper;
	Handler handler;
	/**
	 * Voice data for the current caller, one entry per name character; a mode-1 message builds new
	 * data only while this is empty.
	 */
	Vector<byte[]> audioChunks = new Vector<byte[]>();

	PhoneStateListener phoneStateListener = new IncomingCallListener(this);

	final int modeOff = 0;
	final int modeOn = 1;

	public void register() {
		final IntentFilter filter = new IntentFilter(ACTION_REMINDER);
		context.registerReceiver(receiver, filter);

		stateMonitor.a(context, stateListener);
	}

	public CallReminder(Context context, DatabaseHelper dbHelper) {
		this.context = context;
		this.dbHelper = dbHelper;
		// Handler(Callback) binds to the Looper of the constructing thread, so this object must be
		// created on a thread that has one; its messages come back to handleMessage.
		this.handler = new Handler(this);
	}

	@Override
	public boolean handleMessage(Message msg) {
		String name = (String) msg.obj;
		// A blank or missing name is sent as type "1" with empty text, whatever arg1 holds.
		if (StringUtil.isBlank(name)) {
			AtCommands.pushMessage(context, "1", "");
		} else {
			switch (msg.arg1) {
			case 0:
				AtCommands.pushMessage(context, "0", name);
				break;
			case 1:
				if (audioChunks.size() == 0) {
					// arg2 == 1 marks a repeated message, which only asks for a request broadcast
					// instead of rebuilding the voice data.
					if (msg.arg2 == 1) {
						sendRequestBroadcast(context, true);
					} else {
						try {
							LogUtil.info("来电提醒 名称 = " + name);
							ArrayList<byte[]> rets = toAudioChunks(name);
							if (rets != null) {
								audioChunks.clear();
								audioChunks.addAll(rets);
							}
						} catch (IOException e) {
							e.printStackTrace();
						}

						AtCommands.queryZi(context);
					}
				}
				break;
			default:
				break;
			}

		}

		// While resend is set, every handled message is reposted 6000 ms later with arg2 = 1, so a
		// mode-1 repeat broadcasts a request rather than encoding the name again.
		if (resend) {
			Message resendMsg = new Message();
			resendMsg.arg1 = msg.arg1;
			resendMsg.arg2 = 1;
			resendMsg.what = msg.what;
			resendMsg.obj = msg.obj;
			handler.sendMessageDelayed(resendMsg, 6000);
		}

		return false;
	}

	// 只能有一个线程访问这个send它
	public synchronized static void sendRequestBroadcast(Context context,
			boolean isRequest) {
		Intent intent = new Intent(ACTION_REMINDER);
		intent.putExtra("isRequest", isRequest);
		context.sendBroadcast(intent);
	}

	public void unregister() {
		context.unregisterReceiver(receiver);
		stateMonitor.a(context);
	}

	private com.litesuits.common.b.a_2 stateMonitor = new com.litesuits.common.b.a_2();
	private com.litesuits.common.b.c stateListener = new CallStateBridge(this);

	/**
	 * Strips spaces from stored numbers and matches them against a suffix LIKE pattern, so "1234"
	 * matches "12 34", and an empty phoneNum matches every number. The longest display name wins,
	 * ties going to the later row because of <=; a blank result or a null cursor gives null.
	 */
	final String getDisplayNameByPhone(String phoneNum) {
		Cursor cursor = null;
		try {

			cursor = context.getContentResolver().query(Phone.CONTENT_URI,
					new String[] { Phone.DISPLAY_NAME },
					"replace(" + Phone.NUMBER + ",' ','') like ?",
					new String[] { "%" + phoneNum }, null);
			AppLog.d("getDisplayName phoneNum = " + phoneNum, AppLog.isEnabled());
			if (cursor != null) {
				String longName = "";
				while (cursor.moveToNext()) {
					if (longName.length() <= cursor.getString(0).length()) {
						longName = cursor.getString(0);
					}
					FileLogger.info("1 = " + longName);
				}
				if (!org.apache.commons.lang3.StringUtils.isBlank(longName)) {
					return longName;
				} else {
					return null;
				}
			}

		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return null;
	}

	// Longest saved contact name whose phone number ends with the given digits
	String findContactName(String name, DatabaseHelper dbHelper) throws SQLException {
		List<Contacts> contacts = dbHelper.getContactsDao().queryBuilder()
				.orderBy("displayName", true).where()
				.like("phoneNumber", "%" + name).query();
		// Rows arrive sorted by displayName ascending, and <= lets the later of equal-length names
		// win; if every match has an empty name the result is "" rather than null.
		if (contacts != null && contacts.size() > 0) {
			String longName = "";
			for (Contacts contact : contacts) {
				if (longName.length() <= contact.getDisplayName().length()) {
					longName = contact.getDisplayName();
				}
			}
			LogUtil.info("contacts name = " + longName);
			return longName;
		}

		return null;
	}

	/** Converts each character of the name into the data sent to the band. */
	private ArrayList<byte[]> toAudioChunks(String name) throws IOException {
		// An IOException on any character aborts the whole list, so handleMessage leaves
		// audioChunks empty.
		char[] args = name.toCharArray();
		ArrayList<byte[]> rets = new ArrayList<byte[]>();
		for (char ch : args) {
			rets.add(VoiceData.forChar(context, ch));
		}
		return rets;
	}
}
