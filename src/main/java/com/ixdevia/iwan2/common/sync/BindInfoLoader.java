/*
 * Keeps one third-party login in SharedPreferences as a JSON string and returns it in three forms:
 * the parsed response, the session object built from its openid, token and expiry, and a
 * ThirdBinddata entry tagged "qq". Every read parses the stored JSON again, so a save is seen by
 * the very next call.
 */
package com.ixdevia.iwan2.common.sync;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.ixdevia.iwan2.common.api.http.entity.request.ThirdBinddata;
import com.ixdevia.iwan2.common.api.http.entity.response.QqLoginResponse;
import com.ixdevia.iwan2.util.PrefsStore;

import dolphin.tools.util.StringUtil;

/**
 * The QQ binding: its login response kept as JSON in the preferences, the QQ session made from it,
 * and the bind entry attached to the sport and sleep uploads.
 */
public class BindInfoLoader {

	private static final String KEY = "qqLoginResponse";

	private Context context;

	public BindInfoLoader(Context context) {
		this.context = context;
	}

	/** null when nothing is bound. */
	public QqLoginResponse loadQqLoginResponse() {
		String json = PrefsStore.getPreferences(context).getString(KEY, null);
		// A blank string counts as unbound, the same as a missing key.
		return StringUtil.isBlank(json) ? null : JSON.parseObject(json, QqLoginResponse.class);
	}

	/** null removes the binding. */
	public void saveQqLoginResponse(String json) {
		// commit writes before it returns, on the calling thread, and its boolean result is
		// ignored.
		PrefsStore.getPreferences(context).edit().putString(KEY, json).commit();
	}

	public void saveToken(String openId, String accessToken, String expiresIn) {
		// Replaces the whole stored JSON with a response that holds only these three fields, so
		// any other field of an earlier response is dropped.
		QqLoginResponse response = new QqLoginResponse();
		response.setOpenid(openId);
		response.setAccess_token(accessToken);
		response.setExpires_in(expiresIn);
		saveQqLoginResponse(JSON.toJSONString(response));
	}

	public String getOpenId() {
		QqLoginResponse response = loadQqLoginResponse();
		return response == null ? null : response.getOpenid();
	}

	public com.tencent.tauth.c createTencent(String openId, String accessToken, String expiresIn) {
		return new com.tencent.tauth.c(openId, accessToken, expiresIn);
	}

	/** The QQ session of the stored binding, or an empty one to log in with. */
	public com.tencent.tauth.c getTencent() {
		QqLoginResponse response = loadQqLoginResponse();
		// When nothing is stored, all three arguments are null.
		return response == null ? createTencent(null, null, null)
				: createTencent(response.getOpenid(), response.getAccess_token(), response.getExpires_in());
	}

	/** null when nothing is bound. */
	public ThirdBinddata getThirdBindData() {
		QqLoginResponse response = loadQqLoginResponse();
		if (response == null) {
			return null;
		}
		ThirdBinddata data = new ThirdBinddata();
		data.setType("qq");
		data.setOpenid(response.getOpenid());
		data.setAccess_token(response.getAccess_token());
		data.setExpires_in(response.getExpires_in());
		return data;
	}
}
