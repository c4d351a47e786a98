/*
 * Handles results of the request made in fetchQqUserInfo. a(Object) merges the parsed user info
 * into the stored login response, saves it back as JSON, shows the nickname and routes on. a(d)
 * logs and shows the bind-succeeded text instead, and a() does nothing.
 */
package com.ixdevia.iwan2.module.data;

import com.alibaba.fastjson.JSON;
import com.ixdevia.iwan2.R;
import com.ixdevia.iwan2.common.api.http.entity.response.QqLoginResponse;

import dolphin.tools.util.LogUtil;
import dolphin.tools.util.StringUtil;
import dolphin.tools.util.ToastUtil;

class QqUserInfoListener implements com.tencent.tauth.b {
	final DataManageActivity activity;
	
	QqUserInfoListener(DataManageActivity activity) {
		this.activity = activity;
	}

	@Override
	public void a(Object response) {
		// The stored response is read back with no null check, so it must exist when this runs.
		// The JSON saved below is what initViews later loads for the nickname.
		QqLoginResponse qqLoginResponse = activity.qqLoginManager.loadQqLoginResponse();

		qqLoginResponse.setUserInfo(JSON.parseObject(response.toString(), QqLoginResponse.UserInfo.class));

		String bindInfo = JSON.toJSONString(qqLoginResponse);
		activity.qqLoginManager.saveQqLoginResponse(bindInfo);
		ToastUtil.showShortToast(activity.activity, activity.getString(R.string.bind_qq_successed));
		
		LogUtil.info("QQ信息 " + bindInfo);

		String nickname = qqLoginResponse.getUserInfo().getNickname();
		activity.nicknameView.setText(StringUtil.isBlank(nickname) ? "" : nickname);
		activity.routeAfterLogin();
		activity.finish();
	}

	@Override
	public void a() {
	}

	@Override
	public void a(com.tencent.tauth.d uiError) {

		LogUtil.info("QQ UserInfo 获取失败 uiError = " + uiError.b);
		activity.nicknameView.setText(R.string.bind_qq_successed);
	}

};
