// A plain stand-in for the QQ sign-in SDK's Tencent object (no network, no real account): it reports the session its caller hands in, or signs in a new local one.
package com.tencent.tauth;

import android.app.Activity;

import com.alibaba.fastjson.JSONObject;

import java.util.UUID;

public class c {
	private String openId;
	private String accessToken;
	private String expiresIn;

	/** The session as the caller has it; any part may be null when there is none. */
	public c(String openId, String accessToken, String expiresIn) {
		this.openId = openId;
		this.accessToken = accessToken;
		this.expiresIn = expiresIn;
	}

	public String getOpenId() {
		return openId;
	}

	/** login: reports the session handed in; with none, signs in a new local one. */
	public void a(Activity activity, String scope, b listener) {
		if (openId == null || accessToken == null) {
			openId = UUID.randomUUID().toString().replace("-", "").toUpperCase();
			accessToken = UUID.randomUUID().toString().replace("-", "").toUpperCase();
			expiresIn = "7776000";
		}
		listener.a(new JSONObject().fluentPut("ret", 0).fluentPut("openid", openId)
				.fluentPut("access_token", accessToken).fluentPut("expires_in", expiresIn));
	}

	/** getQQToken: this stand-in's session is the Tencent object itself. */
	public c b() {
		return this;
	}
}
