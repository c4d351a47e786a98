/*
 * Merges the profile from a login reply into the local User whose id is the account's username,
 * creating that row when absent. The reply's fields overwrite the stored ones, the row is marked
 * synced and saved, and only then is the UpdatePhoto broadcast sent; a database failure skips the
 * broadcast.
 */
package com.ixdevia.iwan2.common.sync;

import android.content.Context;
import android.content.Intent;

import com.alibaba.fastjson.JSON;
import com.ixdevia.iwan2.common.api.http.entity.callback.HttpCallback;
import com.ixdevia.iwan2.common.api.http.entity.response.Logindata;
import com.ixdevia.iwan2.common.api.http.entity.response.UserInfodata;
import com.ixdevia.iwan2.common.db.entity.User;
import com.ixdevia.iwan2.common.band.Gender;
import dolphin.tools.util.StringUtil;

import java.sql.SQLException;
import java.util.List;

class UserInfoCallback extends HttpCallback {
	final Account credentials;
	final UserManager owner;

	UserInfoCallback(UserManager owner, Context context,
			Account account) {
		super(context);
		this.owner = owner;
		this.credentials = account;
	}

	@Override
	public void onResponse(Context context, String response) {
		// A blank reply changes nothing locally.
		if (StringUtil.isBlank(response)) {
			return;
		}
		// The login answer carries the profile under info.
		UserInfodata infodata = JSON.parseObject(response,
				Logindata.class).getInfo();
		String height = null;
		String weight = null;
		try {
			List<User> list = this.owner.userDao
					.queryForEq("id", this.credentials.getUsername());
			User user;
			if ((list == null) || (list.size() == 0)) {
				user = new User();
				user.setId(this.credentials.getUsername());
			} else {
				user = list.get(0);
			}
			user.setNickname(infodata.getNickname());
			user.setPortraitUrl(infodata.getPortraitUrl());
			user.setAddress(infodata.getAddress());
			user.setBirthday(infodata.getBirthday());
			// A blank sex code stores null instead of calling Gender.fromValue.
			user.setSex(StringUtil.isBlank(infodata.getSexCode()) ? null : Gender
					.fromValue(infodata.getSexCode()));
			// Height and weight keep only the part before the first dot, so "172.5" becomes "172"
			// and "60" stays "60"; a null value stores null.
			if (infodata.getHeight() != null) {
				int index = infodata.getHeight().indexOf(".");
				height = index == -1 ? infodata.getHeight()
						: infodata.getHeight().substring(0, index);
			}
			user.setHeight(height);
			if (infodata.getWeight() != null) {
				int index = infodata.getWeight().indexOf(".");
				weight = index == -1 ? infodata.getWeight()
						: infodata.getWeight().substring(0, index);
			}
			user.setWeight(weight);
			// Marked synced because it now matches the server, so commitUserInfo will not upload
			// it back.
			user.setSync(true);
			this.owner.userDao.createOrUpdate(user);
			context.sendBroadcast(new Intent("com.ixdevia.iwan2.UpdatePhoto"));
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}
}
