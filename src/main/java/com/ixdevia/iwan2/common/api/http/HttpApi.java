/*
 * Maps each account-server call to its path. Each method hands its request to HttpClient.post,
 * which turns it into JSON and adds the base URL. HttpCallback then unwraps the answer and passes
 * the data string on the main thread. The one exception is send, which goes through postIntel to
 * the third-party server with a plain TextHttpResponseHandler, so its answer skips the code and
 * msg unwrapping.
 */
package com.ixdevia.iwan2.common.api.http;

import android.content.Context;

import com.ixdevia.iwan2.common.api.http.entity.callback.HttpCallback;
import com.ixdevia.iwan2.common.api.http.entity.request.CommitAim;
import com.ixdevia.iwan2.common.api.http.entity.request.CommitSport2Data;
import com.ixdevia.iwan2.common.api.http.entity.request.CommitSportData;
import com.ixdevia.iwan2.common.api.http.entity.request.CommitUserInfo;
import com.ixdevia.iwan2.common.api.http.entity.request.Common;
import com.ixdevia.iwan2.common.api.http.entity.request.LoadSportData;
import com.ixdevia.iwan2.common.api.http.entity.request.Login;
import com.ixdevia.iwan2.common.api.http.intelentity.request.CommitHeartTest;
import com.loopj.android.http.TextHttpResponseHandler;

/**
 * The account server's calls.
 */
public class HttpApi {

	/** Answers Logindata. */
	public static void login(Context context, Login request, HttpCallback callback) {
		// The Login body carries the account name and the password.
		HttpClient.post(context, "/user/login", request, callback);
	}

	/** Saves the profile; the answer carries no data. */
	public static void commitUserInfo(Context context, CommitUserInfo request, HttpCallback callback) {
		HttpClient.post(context, "/user/info", request, callback);
	}

	public static void commitAim(Context context, CommitAim request, HttpCallback callback) {
		HttpClient.post(context, "/aim/commit", request, callback);
	}

	/** Answers the aims, AimSetdata. */
	public static void requestCommon(Context context, Common request, HttpCallback callback) {
		HttpClient.post(context, "/aim/get", request, callback);
	}

	/** Answers a list of SportListdata. */
	public static void loadSportData(Context context, LoadSportData request, HttpCallback callback) {
		HttpClient.post(context, "/sport/list", request, callback);
	}

	/** Answers a list of GetGolddata. */
	public static void commitSportData(Context context, CommitSportData request, HttpCallback callback) {
		HttpClient.post(context, "/sport/commit", request, callback);
	}

	/**
	 * Real-time sport records go to their own path, apart from the day records sent by
	 * commitSportData.
	 */
	public static void commitSport2Data(Context context, CommitSport2Data request, HttpCallback callback) {
		HttpClient.post(context, "/sport2/commit", request, callback);
	}

	/** Answers LoadBizData: the sleeps and sports of the date range. */
	public static void loadBizData(Context context, LoadSportData request, HttpCallback callback) {
		// It reuses LoadSportData, so the same start and end dates (both included) bound this
		// load.
		HttpClient.post(context, "/biz/load", request, callback);
	}

	/** Answers BleParams. */
	public static void loadBleParams(Context context, Common request, HttpCallback callback) {
		// A plain Common carries only the account name, so the server finds the answer by account
		// alone.
		HttpClient.post(context, "/bleparams/get", request, callback);
	}

	/** Answers Upgradedata. */
	public static void checkUpgrade(Context context, Common request, HttpCallback callback) {
		// Only the account name is sent; the server decides which upgrades to offer.
		HttpClient.post(context, "/upgrade/check", request, callback);
	}

	/** A heart test to the third-party platform; its plain answer is a HeartTestResponse. */
	public static void send(Context context, CommitHeartTest request, TextHttpResponseHandler handler) {
		HttpClient.postIntel(context, "/heart", request, handler);
	}
}
