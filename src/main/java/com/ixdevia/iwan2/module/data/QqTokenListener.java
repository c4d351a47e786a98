/*
 * Receives results for the login started in startQqLogin and keeps the object that login was
 * started with. a(Object) parses the response text as JSON into a QqLoginResponse and hands its
 * openid, access token and expires_in to fetchQqUserInfo. The other two a methods each show the
 * bind-failed toast.
 */
package com.ixdevia.iwan2.module.data;

import com.alibaba.fastjson.JSON;
import com.ixdevia.iwan2.R;
import com.ixdevia.iwan2.common.api.http.entity.response.QqLoginResponse;

import dolphin.tools.util.ToastUtil;

/** QQ登录回调监听 */
class QqTokenListener implements com.tencent.tauth.b {
	final DataManageActivity activity;
	final com.tencent.tauth.c tencent;
	
	QqTokenListener(DataManageActivity activity, com.tencent.tauth.c tencent){
		this.activity = activity;
		this.tencent = tencent;
	}
	
	@Override
	public void a(Object response) {
		QqLoginResponse qqLoginResponse = JSON.parseObject(response.toString(), QqLoginResponse.class);

		activity.fetchQqUserInfo(tencent, qqLoginResponse.getOpenid(), qqLoginResponse.getAccess_token(), qqLoginResponse.getExpires_in());
	}

	@Override
	public void a() {

		ToastUtil.showShortToast(activity, activity.getString(R.string.bind_qq_failed));
	}

	@Override
	public void a(com.tencent.tauth.d arg0) {
		ToastUtil.showShortToast(activity, activity.getString(R.string.bind_qq_failed));
	}
}
