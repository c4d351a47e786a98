/*
 * Keeps the login account, the auto-login flag and the device time zone in the shared preferences
 * returned by PrefsStore, writing each change synchronously with commit. saveAccount and
 * saveTimezone both record the current default time zone ID, and loadAccount rebuilds an Account
 * only when a non-blank username was stored.
 */
package com.ixdevia.iwan2.common.sync;

import android.content.Context;
import android.content.SharedPreferences;

import com.ixdevia.iwan2.util.PrefsStore;
import dolphin.tools.util.StringUtil;

import java.util.TimeZone;

public class AccountStore {

	private Context context;

	public AccountStore(Context context) {
		this.context = context;
	}

	public void saveAccount(String username, String password) {
		PrefsStore.getPreferences(context).edit()
				.putString("account", username)
				.putString("pwd", password)
				.putString("timezone", TimeZone.getDefault().getID())
				.commit();
	}

	public boolean isAutoLogin() {
		return PrefsStore.getPreferences(context).getBoolean("isAuto", false);// 默认不自动登录
	}

	public void setAutoLogin(boolean auto) {
		PrefsStore.getPreferences(context).edit()
				.putBoolean("isAuto", auto).commit();
	}

	public void saveTimezone() {
		PrefsStore.getPreferences(context).edit()
				.putString("timezone", TimeZone.getDefault().getID())
				.commit();
	}

	/**
	 * Returns null when the stored username is missing or blank, which BtDevSync treats as having
	 * no account to sync for.
	 */
	public Account loadAccount() {
		Account a = null;
		SharedPreferences pref = PrefsStore.getPreferences(context);
		String account = pref.getString("account", null);
		if (!StringUtil.isBlank(account)) {
			a = new Account();
			a.setUsername(account);
			a.setPassword(pref.getString("pwd", null));
		}
		return a;
	}

}
