/*
 * Keeps the Bluetooth device MAC for the current user in the local BtDev table and exchanges it
 * with the server. The constructor loads the current user and stored account once, so later calls
 * act for that pair until a new instance is made. saveMac writes the local row and then calls
 * syncMac, which uploads an unsynced row; MacSyncCallback then marks it synced. syncCommon asks
 * the server for its copy, and MacSaveCallback stores the reply through saveMac with the sync flag
 * already set.
 */
package com.ixdevia.iwan2.common.sync;

import android.content.Context;

import com.ixdevia.iwan2.common.api.http.HttpClient;
import com.ixdevia.iwan2.common.api.http.entity.callback.HttpCallback;
import com.ixdevia.iwan2.common.api.http.entity.request.CommitMac;
import com.ixdevia.iwan2.common.api.http.entity.request.Common;
import com.ixdevia.iwan2.common.db.DatabaseHelper;
import com.ixdevia.iwan2.common.db.entity.BtDev;
import com.ixdevia.iwan2.common.db.entity.User;
import com.j256.ormlite.dao.Dao;

import java.sql.SQLException;
import java.util.List;

public class BtDevSync {

	private Context context;
	public Dao<BtDev, Integer> btDevDao;
	public DatabaseHelper dbHelper;
	public Account account;
	User user = null;

	public BtDevSync(Context context, DatabaseHelper dbHelper) throws SQLException {
		this.context = context;
		// A null helper is replaced with the one from DatabaseHelper.getDataBaseHelper2, so
		// callers may pass null.
		if (dbHelper == null) {
			dbHelper = DatabaseHelper.getDataBaseHelper2(context);
		}
		this.dbHelper = dbHelper;
		this.btDevDao = dbHelper.getBtDevDao();
		user = new UserManager(context, dbHelper).getCurrentUser();
		account = new AccountStore(context).loadAccount();
	}

	public void syncMac(HttpCallback callback) {
		if (account != null) {
			BtDev btDev = findBtDev();
			if (btDev != null && !btDev.getSync()) {
				CommitMac request = new CommitMac();
				request.setUsername(account.getUsername());
				request.setMac(btDev.getMac());
				HttpClient.send(context, request,
						callback == null ? new MacSyncCallback(this, context,
								btDev) : callback);
			}
		}
	}

	/**
	 * Returns the first BtDev row matching the current user, or null when none exists or the query
	 * throws SQLException.
	 */
	private BtDev findBtDev() {
		BtDev btDev = null;
		List<BtDev> result = null;
		try {
			BtDev cdt = new BtDev();
			cdt.setUser(user);
			result = btDevDao.queryForMatching(cdt);
		} catch (SQLException e) {
			e.printStackTrace();
		}
		if (result != null && result.size() > 0) {
			btDev = result.get(0);
		}
		return btDev;
	}

	public void syncCommon(HttpCallback callback) {
		if (account != null) {
			if (callback == null) {
				BtDev btDev = findBtDev();
				// With the default callback, an unsynced local row stops the request, so a MAC not
				// yet uploaded is not overwritten by the server reply through MacSaveCallback.
				if (btDev != null && !btDev.getSync()) {
					return;
				}
			}
			Common request = new Common();
			request.setUsername(account.getUsername());
			HttpClient.send(context, request,
					callback == null ? new MacSaveCallback(this, context)
							: callback);
		}
	}

	public void saveMac(String mac, boolean sync) {
		try {
			BtDev btDev = findBtDev();
			if (btDev == null) {
				btDev = new BtDev();
				btDev.setUser(user);
				btDev.setSync(sync);
				btDev.setMac(mac);
				btDevDao.createOrUpdate(btDev);
			} else {
				btDev.setMac(mac);
				btDev.setSync(sync);
				btDevDao.createOrUpdate(btDev);
			}
			syncMac(null);
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	public String getMac() {
		BtDev dev = findBtDev();
		if (dev != null) {
			return dev.getMac();
		}
		return null;
	}

}
