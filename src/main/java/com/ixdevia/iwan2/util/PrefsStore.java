/*
 * Opens the app's private shared preferences file and reads or writes one string flag in it.
 */
package com.ixdevia.iwan2.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's preferences file: the saved account (AccountStore) and the sport page's sync flag.
 */
public class PrefsStore {
	private static final String NAME = "iwan2";

	public static SharedPreferences getPreferences(Context context) {
		return context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
	}

	/**
	 * "true" or "false"; null when never set.
	 */
	public static String getFlag(Context context) {
		return getPreferences(context).getString("flag", null);
	}

	public static void setFlag(Context context, String flag) {
		// commit writes synchronously on the calling thread, and its boolean result is not
		// checked.
		getPreferences(context).edit().putString("flag", flag).commit();
	}
}
