/*
 * Sends settings and sleeps to the account server, not the third-party one, through
 * HttpClient.post, so HttpCallback unwraps every answer.
 */
package com.ixdevia.iwan2.common.api.http;

import android.content.Context;

import com.ixdevia.iwan2.common.api.http.entity.callback.HttpCallback;
import com.ixdevia.iwan2.common.api.http.entity.request.CommitSetting;
import com.ixdevia.iwan2.common.api.http.entity.request.CommitSleep;
import com.ixdevia.iwan2.common.api.http.entity.request.Common;

/**
 * Settings and sleep calls of the account server.
 */
public class IntelHttpHelper {

	/**
	 * Only the settings that are filled in appear in the body, because fastjson leaves out null
	 * fields.
	 */
	public static void SettingCommit(Context context, CommitSetting request, HttpCallback callback) {
		HttpClient.post(context, "/setting/commit", request, callback);
	}

	/** Answers ParamSetdata with every stored setting. */
	public static void SettingFetch(Context context, Common request, HttpCallback callback) {
		HttpClient.post(context, "/setting/get", request, callback);
	}

	/** Answers the analysed sleeps, a list of SleepListdata. */
	public static void SleepCommit(Context context, CommitSleep request, HttpCallback callback) {
		// The request holds raw heart-rate and motion samples; the server analyses them into
		// sleeps.
		HttpClient.post(context, "/sleep/commit", request, callback);
	}
}
