/*
 * Static fields, shared across the app, hold the band's state. clear() resets the upgrade target
 * and two flags, and the other methods send stored or given settings to the band through
 * AtCommands.
 */
package com.ixdevia.iwan2.common.ble.gatt;

import android.content.Context;

import com.ixdevia.iwan2.common.api.ble.AtCommands;
import com.ixdevia.iwan2.common.band.BandModel;
import com.ixdevia.iwan2.common.band.DeviceMode;
import com.ixdevia.iwan2.common.db.DatabaseHelper;
import com.ixdevia.iwan2.common.db.entity.Other;
import com.ixdevia.iwan2.common.sync.OtherManager;
import com.j256.ormlite.android.apptools.OpenHelperManager;

import java.sql.SQLException;

/**
 * The app-wide state of the band: its model and mode, the firmware the next upgrade targets,
 * and the flags that gate automatic connection and refresh.
 */
public class AppConfig {

	/** Model of the connected band, from its name; NOBAND until one connects. */
	public static BandModel bandModel = BandModel.NOBAND;
	/**
	 * deviceMode starts as biz, and clear() leaves it alone, unlike upgradeType.
	 */
	public static DeviceMode deviceMode = DeviceMode.biz;
	/** The part an upgrade that the user confirmed is for. */
	public static DeviceMode upgradeType = DeviceMode.biz;
	/** The connection manager may connect to the bound band on its own. */
	public static boolean enabled;
	/** The home screen does not refresh on a connection change. */
	public static boolean refreshDisabled;
	/** A band is being bound. */
	public static boolean bandSyncing;

	/**
	 * Clears the upgrade target and the flags; the model and mode stay until the next connection.
	 */
	public static void clear() {
		upgradeType = DeviceMode.biz;
		refreshDisabled = false;
		bandSyncing = false;
	}

	/**
	 * Clears as clear() does and asks the band its version; the band screen's firmware check goes
	 * on from the answer.
	 */
	public static void clearConfig(Context context) {
		clear();
		AtCommands.sendVersion(context);
	}

	/**
	 * Sends the stored alarms to the band again.
	 */
	public static void refreshAlarms(Context context) {
		try {
			// The helper taken here is released in finally, so each call pairs one
			// getDataBaseHelper2 with one releaseHelper, even on error.
			Other alarm = new OtherManager(context, DatabaseHelper.getDataBaseHelper2(context))
					.findOther(null, Other.Type.alarm);
			// With no stored alarm, nothing is sent.
			if (alarm != null) {
				AtCommands.setAlarm(context, alarm.getValue());
			}
		} catch (SQLException e) {
			// A database error is only printed, and the band keeps its old alarms.
			e.printStackTrace();
		} finally {
			OpenHelperManager.releaseHelper();
		}
	}

	/**
	 * Sends the long-sit setting (AT+SIT) to the band.
	 */
	public static void sendSedentary(Context context, DatabaseHelper dbHelper, String value) {
		// value is sent as given, with no check of its form.
		AtCommands.setSit(context, value);
	}
}
