// A plain stand-in for the QQ sign-in SDK's Tencent object (no network, no real account): it reports the session its caller hands in.
package com.tencent.tauth;

import android.app.Activity;

import com.alibaba.fastjson.JSONObject;

public class c {
	private final String openId;
	private final String accessToken;
	private final String expiresIn;

	/** The session as the caller has it; any part may be null when there is none. */
	public c(String openId, String accessToken, String expiresIn) {
		this.openId = openId;
		this.accessToken = accessToken;
		this.expiresIn = expiresIn;
	}

	public String getOpenId() {
		return openId;
	}

	/** login: reports the session handed in, or an error when there is none. */
	public void a(Activity activity, String scope, b listener) {
		if (openId == null || accessToken == null) {
			listener.a(new d(-1, "no QQ session handed in"));
			return;
		}
		listener.a(new JSONObject().fluentPut("ret", 0).fluentPut("openid", openId)
				.fluentPut("access_token", accessToken).fluentPut("expires_in", expiresIn));
	}

	/** getQQToken: this stand-in's session is the Tencent object itself. */
	public c b() {
		return this;
	}
}
