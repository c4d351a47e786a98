/*
 * Drives a full sync with the server by starting each data area's syncer in turn, using the
 * context and database helper given at construction. It then asks the server about upgrades and
 * can broadcast an offer to the screens.
 */
package com.ixdevia.iwan2.common.sync;

import android.content.Context;
import android.content.Intent;

import com.ixdevia.iwan2.common.api.http.HttpApi;
import com.ixdevia.iwan2.common.api.http.entity.callback.HttpCallback;
import com.ixdevia.iwan2.common.api.http.entity.request.Common;
import com.ixdevia.iwan2.common.db.DatabaseHelper;
import com.ixdevia.iwan2.common.db.entity.User;

import java.sql.SQLException;

/**
 * The full exchange with the server and the upgrade check.
 */
public class VersionManager {

	private Context context;
	DatabaseHelper databaseHelper;

	public VersionManager(Context context, DatabaseHelper databaseHelper) {
		this.context = context;
		this.databaseHelper = databaseHelper;
	}

	/**
	 * Only delegates to BtDevDao.parseVersion.
	 */
	public static BandVersion parseVersion(String verstr) {
		return BtDevDao.parseVersion(verstr);
	}

	/**
	 * Syncs everything with the server: sleeps (then sports, BleSyncRunner.continueSync),
	 * real-time sports, goals, settings, profile and MAC both ways (an edit not yet sent wins),
	 * then the upgrade check, answered to callback when given.
	 */
	public void syncAll(HttpCallback callback) throws SQLException {
		// Counts the sleep rows whose sync column is false. With none left to send, it goes
		// straight to the sports commit; otherwise the sleep commit goes first.
		if (databaseHelper.getSleepDao().queryBuilder().where().eq("sync", false).countOf() == 0) {
			new BleSyncRunner(context, databaseHelper).commitSports();
		} else {
			new SleepSync(context, databaseHelper).commitSleep(null);
		}
		// Real-time sport data is synced whatever branch ran above.
		new SportDataSyncer(context, databaseHelper).syncSportData(null);
		// the server's goals and settings first, then the edits not yet sent, which the first skip
		final AimSyncManager aims = new AimSyncManager(context, databaseHelper);
		aims.uploadCommonData(new AimSyncCallback(aims, context) {
			@Override
			public void onSuccess(Context context, String data) {
				super.onSuccess(context, data);
				// Runs inside onSuccess after the base handling, so the aims are uploaded only
				// when the common data call succeeds.
				aims.uploadAims(null);
			}
		});
		final SettingSync settings = new SettingSync(context, databaseHelper);
		settings.fetchSettings(new SettingFetchCallback(settings, context) {
			@Override
			public void onSuccess(Context context, String data) {
				super.onSuccess(context, data);
				try {
					// Settings are committed only after a successful fetch; an SQLException here
					// is printed and not passed on to syncAll's caller.
					settings.commitSettings(null);
				} catch (SQLException e) {
					e.printStackTrace();
				}
			}
		});
		UserManager users = new UserManager(context, databaseHelper);
		User user = users.getCurrentUser();
		// Logs in when no user is stored or the stored user is already marked synced.
		// commitUserInfo runs in every case afterwards.
		if (user == null || user.getSync()) {
			users.login(null);
		}
		users.commitUserInfo(null);
		BtDevSync dev = new BtDevSync(context, databaseHelper);
		// Device MAC first, then the common device data, each with no callback.
		dev.syncMac(null);
		dev.syncCommon(null);
		Account account = new AccountStore(context).loadAccount();
		// Without a saved account there is no upgrade check, and a callback passed in is never
		// called.
		if (account != null) {
			Common request = new Common();
			request.setUsername(account.getUsername());
			// A null callback is replaced by an UpgradeCallback built from this manager and a
			// fresh OtherManager.
			HttpApi.checkUpgrade(context, request, callback == null
					? new UpgradeCallback(this, context, new OtherManager(context, databaseHelper)) : callback);
		}
	}

	/**
	 * Tells the screens of a newer version: action with verKey, the file's address and md5, the
	 * explanation, the maker code and the file type.
	 */
	public void notifyUpgrade(String action, String verKey, int ver, String explains, String md5OrExplains,
			String url, String manufCode, String gtype) {
		// The version goes under the caller's own key verKey, while the other values use fixed
		// keys. explains lands under upgrade_band_explains and md5OrExplains under
		// upgrade_md5_or_explains.
		Intent intent = new Intent(action);
		intent.putExtra(verKey, ver);
		intent.putExtra("vertion_address", url);
		intent.putExtra("upgrade_md5_or_explains", md5OrExplains);
		intent.putExtra("upgrade_band_explains", explains);
		intent.putExtra("upgrade_band_manufCode", manufCode);
		intent.putExtra("upgrade_band_gtype", gtype);
		context.sendBroadcast(intent);
	}
}
