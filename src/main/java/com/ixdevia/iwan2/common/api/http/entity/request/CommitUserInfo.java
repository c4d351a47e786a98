/*
 * Builds the /user/info body from the stored User by reusing UserInfodata's profile fields and
 * adding the account name.
 */
package com.ixdevia.iwan2.common.api.http.entity.request;

import android.content.Context;

import com.ixdevia.iwan2.common.api.http.entity.response.UserInfodata;
import com.ixdevia.iwan2.common.db.entity.User;

/**
 * The profile sent to the server (/user/info): the account and the fields the server keeps.
 */
public class CommitUserInfo extends UserInfodata {

	private String username;

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	/**
	 * Copies only the fields set below; any other field inherited from UserInfodata stays null and
	 * is left out of the JSON.
	 */
	public static CommitUserInfo generateFromDb(Context context, User user) {
		CommitUserInfo info = new CommitUserInfo();
		// The local user's id serves as the account name.
		info.setUsername(user.getId());
		info.setPortraitUrl(user.getPortraitUrl());
		info.setAddress(user.getAddress());
		info.setBirthday(user.getBirthday());
		// The sex enum is sent as its value; a null sex stays null, so the field is left out.
		info.setSexCode(user.getSex() == null ? null : user.getSex().getValue());
		info.setHeight(user.getHeight());
		info.setWeight(user.getWeight());
		return info;
	}
}
