// A plain stand-in for the QQ sign-in SDK's UserInfo API: no network, no real account service.
package com.tencent.connect;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.tencent.tauth.b;
import com.tencent.tauth.c;
import com.tencent.tauth.d;

public class a_2 {
	private final c token;

	public a_2(Context context, c token) {
		this.token = token;
	}

	/** getUserInfo: the nickname is made from the session's openId. */
	public void a(b listener) {
		String openId = token.getOpenId();
		if (openId == null) {
			listener.a(new d(-1, "no QQ session handed in"));
			return;
		}
		// The listener hears back before this method returns, unlike the SDK, which reports the
		// result later from its request.
		listener.a(new JSONObject().fluentPut("ret", 0)
				.fluentPut("nickname", "QQ " + openId.substring(0, Math.min(6, openId.length()))));
	}
}
