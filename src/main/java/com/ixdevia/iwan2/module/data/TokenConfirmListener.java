/*
 * Yes handler of the account-mismatch dialog in loginWithToken; it carries the new token triple.
 * After closing the dialog, it builds the object with createTencent and calls fetchQqUserInfo, the
 * same path loginWithToken takes when no account is stored. An exception only prints its stack
 * trace.
 */
package com.ixdevia.iwan2.module.data;

import android.content.DialogInterface;

class TokenConfirmListener implements android.content.DialogInterface.OnClickListener {
	
	final DataManageActivity activity;
	final String openId;
	final String accessToken;
	final String expireTime;
	
	TokenConfirmListener(DataManageActivity activity, String openId, String accessToken, String expireTime){
		this.activity = activity;
		this.openId = openId;
		this.accessToken = accessToken;
		this.expireTime = expireTime;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.cancel();
		try {
			com.tencent.tauth.c tencent = activity.qqLoginManager.createTencent(openId, accessToken, expireTime);
			
			activity.fetchQqUserInfo(tencent, openId, accessToken, expireTime);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
