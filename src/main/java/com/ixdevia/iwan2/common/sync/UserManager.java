/*
 * Keeps the local User row for the signed-in account, whose id is the username read from
 * AccountStore on every call. login() sends the stored credentials and, by default, lets
 * UserInfoCallback merge the reply into that row. updateUser() copies edited fields into the row,
 * clears its sync flag and calls commitUserInfo(), which uploads only unsynced rows; the default
 * UserUpdateCallback sets the flag again on success. Without a stored account, login and
 * commitUserInfo do nothing.
 */
package com.ixdevia.iwan2.common.sync;

import android.content.Context;

import com.ixdevia.iwan2.common.api.http.HttpApi;
import com.ixdevia.iwan2.common.api.http.entity.callback.HttpCallback;
import com.ixdevia.iwan2.common.api.http.entity.request.CommitUserInfo;
import com.ixdevia.iwan2.common.api.http.entity.request.Login;
import com.ixdevia.iwan2.common.db.DatabaseHelper;
import com.ixdevia.iwan2.common.db.entity.User;
import com.j256.ormlite.dao.Dao;

import java.sql.SQLException;
import java.util.Iterator;
import java.util.List;

public class UserManager {
	public Dao<User, String> userDao;
	private Context context;

	public UserManager(Context context, DatabaseHelper helper) {
		this.context = context;
		// A null helper falls back to DatabaseHelper.getDataBaseHelper2.
		if (helper == null) {
			helper = DatabaseHelper.getDataBaseHelper2(context);
		}
		this.userDao = helper.getUserDao();
		this.accountStore = new AccountStore(context);
	}

	public void saveUser(User user) throws SQLException {
		this.userDao.createOrUpdate(user);
	}

	/**
	 * Returns the first row whose id equals the stored username, or null when there is no account
	 * or no such row.
	 */
	public User getCurrentUser() throws SQLException {
		Account account = new AccountStore(this.context).loadAccount();
		if (account != null) {
			String username = account.getUsername();
			Iterator<User> iterator = this.userDao.queryForEq("id", username).iterator();
			if (iterator.hasNext()) {
				return iterator.next();
			}
		}
		return null;
	}

	public void login(HttpCallback callback) {
		Account account = new AccountStore(this.context).loadAccount();
		if (account != null) {
			Login login = new Login();
			login.setUsername(account.getUsername());
			login.setPasswd(account.getPassword());
			HttpApi.login(this.context, login, callback == null ? new UserInfoCallback(this, this.context, account) : callback);
		}
	}

	public void commitUserInfo(HttpCallback callback) {
		Account account = new AccountStore(this.context).loadAccount();
		if (account != null) {
			List<User> list;
			try {
				list = this.userDao.queryForEq("id", account.getUsername());
			} catch (SQLException e) {
				e.printStackTrace();
				list = null;
			}
			if (list != null && list.size() > 0) {
				User user = list.get(0);
				// Already-synced rows are not sent, so repeating the call after a successful
				// upload does nothing.
				if (!user.getSync()) {
					CommitUserInfo info = CommitUserInfo.generateFromDb(this.context, user);
					HttpApi.commitUserInfo(this.context, info, callback == null ? new UserUpdateCallback(this, this.context, user) : callback);
				}
			}
		}
	}

	public void updateUser(User user) {
		try {
			Account account = new AccountStore(this.context).loadAccount();
			List<User> list = userDao.queryForEq("id", account.getUsername());
			// With no stored row, the given user is saved as passed, keeping its own id.
			if ((list == null) || (list.size() == 0)) {
				user.setSync(false);
				this.userDao.createOrUpdate(user);
			} else {
				// Only these fields are copied; the stored nickname is kept.
				User savedUser = list.get(0);
				savedUser.setId(account.getUsername());
				savedUser.setAddress(user.getAddress());
				savedUser.setBirthday(user.getBirthday());
				savedUser.setSex(user.getSex());
				savedUser.setHeight(user.getHeight());
				savedUser.setWeight(user.getWeight());
				savedUser.setIsEmpty(user.getIsEmpty());
				savedUser.setPortraitUrl(user.getPortraitUrl());
				savedUser.setSync(false);
				this.userDao.createOrUpdate(savedUser);
			}
			commitUserInfo(null);
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	private AccountStore accountStore;
}
