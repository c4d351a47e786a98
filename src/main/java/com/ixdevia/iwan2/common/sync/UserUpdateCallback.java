/*
 * After the server accepts an upload from commitUserInfo, marks that same User instance synced and
 * updates its existing row, so later commits skip it until updateUser clears the flag again.
 */
package com.ixdevia.iwan2.common.sync;

import android.content.Context;

import com.ixdevia.iwan2.common.api.http.entity.callback.HttpCallback;
import com.ixdevia.iwan2.common.db.entity.User;

import java.sql.SQLException;

class UserUpdateCallback extends HttpCallback {
	final User user;
	final UserManager owner;

	UserUpdateCallback(UserManager owner, Context context,
			User user) {
		super(context);
		this.owner = owner;
		this.user = user;
	}

	@Override
	public void onResponse(Context context, String response) {
		this.user.setSync(true);
		try {
			this.owner.userDao.update(this.user);
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}
}
