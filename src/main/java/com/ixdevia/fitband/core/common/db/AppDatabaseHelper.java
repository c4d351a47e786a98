/*
 * ORMLite SQLite helper for the "fitband.db" database at schema version 9, obtained through
 * OpenHelperManager so that callers share one instance. onCreate builds every table through
 * createAllTables. onUpgrade applies independent steps, each guarded by oldVersion, so an older
 * database runs every later step in order. A SQLException in either method is rethrown as a
 * RuntimeException. Only the UserInfo DAO is built and cached on demand; close clears every cached
 * DAO field.
 */
package com.ixdevia.fitband.core.common.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.ixdevia.fitband.core.bluetooth.BtUpgradeLogger;
import com.ixdevia.fitband.core.common.db.model.Account;
import com.ixdevia.fitband.core.common.db.model.Alarm;
import com.ixdevia.fitband.core.common.db.model.Bind;
import com.ixdevia.fitband.core.common.db.model.Calorie;
import com.ixdevia.fitband.core.common.db.model.Device;
import com.ixdevia.fitband.core.common.db.model.Distance;
import com.ixdevia.fitband.core.common.db.model.Firmware;
import com.ixdevia.fitband.core.common.db.model.Goal;
import com.ixdevia.fitband.core.common.db.model.Heartrate;
import com.ixdevia.fitband.core.common.db.model.Message2;
import com.ixdevia.fitband.core.common.db.model.Notification2;
import com.ixdevia.fitband.core.common.db.model.Reminder;
import com.ixdevia.fitband.core.common.db.model.Setting;
import com.ixdevia.fitband.core.common.db.model.Sleep2;
import com.ixdevia.fitband.core.common.db.model.Sport3;
import com.ixdevia.fitband.core.common.db.model.Step;
import com.ixdevia.fitband.core.common.db.model.UserInfo;
import com.ixdevia.fitband.core.common.db.model.Version;
import com.ixdevia.fitband.core.common.db.model.Weather;
import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;

import java.sql.SQLException;

import dolphin.tools.util.LogUtil;

public class AppDatabaseHelper extends OrmLiteSqliteOpenHelper {

	/**
	 * 获取由OpenHelperManager管理的共享实例
	 */
	public static synchronized AppDatabaseHelper getInstance(Context context) {
		// OpenHelperManager keeps a usage count, so each call here should be paired with
		// OpenHelperManager.releaseHelper, as the fragment base class does in onDestroyView.
		AppDatabaseHelper helper = OpenHelperManager.getHelper(context, AppDatabaseHelper.class);
		return helper;
	}
	
	public AppDatabaseHelper(Context context) {
		// Raising this version number makes existing installs run onUpgrade, which needs a
		// matching guarded step for the new number.
		super(context, "fitband.db", null, 9);
	}
	
	@Override
	public void onCreate(SQLiteDatabase database, ConnectionSource connectionSource) {
		try {
			LogUtil.info("Create db");
			createAllTables();
		} catch (SQLException e) {
			String errorMessage = "Can't create database:" + e.getMessage();
			LogUtil.error(errorMessage);
			// The rethrow stops the database from opening instead of letting it continue with
			// missing tables.
			throw new RuntimeException(e);
		}
	}

	@Override
	public void onUpgrade(SQLiteDatabase database, ConnectionSource connectionSource, int oldVersion, int newVersion) {
		try {
			String message = "db onUpgrade oldVersion = " + oldVersion + " ; newVersion = " + newVersion;
			BtUpgradeLogger.log(message, BtUpgradeLogger.getCallerInfo());
			// These are separate ifs, not else-ifs. An upgrade from version 2 runs every block
			// below in turn: Goal, then Account with the new user column, Device and Bind, the
			// version 6 rebuild, Message2, Setting, and finally the Firmware recreation.
			if (oldVersion < 3) {
				TableUtils.createTableIfNotExists(connectionSource, Goal.class);
			}
			if (oldVersion < 4) {
				TableUtils.createTableIfNotExists(connectionSource, Account.class);
				// The raw ALTER adds the column to the existing user table in place; it runs only
				// when upgrading from a version below 4.
				getUserInfoDao().executeRaw("ALTER TABLE user ADD COLUMN account_id INTEGER");
			}
			if (oldVersion < 5) {
				TableUtils.createTableIfNotExists(connectionSource, Device.class);
				TableUtils.createTableIfNotExists(connectionSource, Bind.class);
			}
			if (oldVersion < 6) {
				// Passing true ignores errors, so a table that does not exist does not abort the
				// step. Every listed table is then recreated empty by createAllTables, which loses
				// its rows. createAllTables also creates Message2, Setting and Version, so the
				// version 7 and 8 steps change nothing after this block.
				TableUtils.dropTable(connectionSource, UserInfo.class, true);
				TableUtils.dropTable(connectionSource, Firmware.class, true);
				TableUtils.dropTable(connectionSource, Notification2.class, true);
				TableUtils.dropTable(connectionSource, Alarm.class, true);
				TableUtils.dropTable(connectionSource, Sleep2.class, true);
				TableUtils.dropTable(connectionSource, Reminder.class, true);
				TableUtils.dropTable(connectionSource, Step.class, true);
				TableUtils.dropTable(connectionSource, Calorie.class, true);
				TableUtils.dropTable(connectionSource, Weather.class, true);
				TableUtils.dropTable(connectionSource, Heartrate.class, true);
				TableUtils.dropTable(connectionSource, Distance.class, true);
				TableUtils.dropTable(connectionSource, Sport3.class, true);
				TableUtils.dropTable(connectionSource, Goal.class, true);
				TableUtils.dropTable(connectionSource, Account.class, true);
				TableUtils.dropTable(connectionSource, Device.class, true);
				TableUtils.dropTable(connectionSource, Bind.class, true);
				createAllTables();
			}
            if (oldVersion < 7) {
                TableUtils.createTableIfNotExists(connectionSource, Message2.class);
            }
            if (oldVersion < 8) {
                TableUtils.createTableIfNotExists(connectionSource, Setting.class);
            }
			if (oldVersion < 9) {
				// Firmware is dropped and recreated even when the version 6 step has just rebuilt
				// it, so an upgrade from version 8 also empties it.
				TableUtils.dropTable(connectionSource, Firmware.class, true);
				TableUtils.createTableIfNotExists(connectionSource, Firmware.class);
			}
		} catch (SQLException e) {
			e.printStackTrace();
			throw new RuntimeException(e);
		}
	}
	
	/**
	 * Each table uses the if-not-exists form, so this is safe on a new database and after the
	 * version 6 drops. Version is not in that drop list and keeps its existing table and rows.
	 */
	private void createAllTables() throws SQLException {
		TableUtils.createTableIfNotExists(connectionSource, UserInfo.class);
		TableUtils.createTableIfNotExists(connectionSource, Firmware.class);
		TableUtils.createTableIfNotExists(connectionSource, Notification2.class);
		TableUtils.createTableIfNotExists(connectionSource, Alarm.class);
		TableUtils.createTableIfNotExists(connectionSource, Sleep2.class);
		TableUtils.createTableIfNotExists(connectionSource, Reminder.class);
		TableUtils.createTableIfNotExists(connectionSource, Step.class);
		TableUtils.createTableIfNotExists(connectionSource, Calorie.class);
		TableUtils.createTableIfNotExists(connectionSource, Weather.class);
		TableUtils.createTableIfNotExists(connectionSource, Heartrate.class);
		TableUtils.createTableIfNotExists(connectionSource, Distance.class);
		TableUtils.createTableIfNotExists(connectionSource, Sport3.class);
		TableUtils.createTableIfNotExists(connectionSource, Goal.class);
		TableUtils.createTableIfNotExists(connectionSource, Account.class);
		TableUtils.createTableIfNotExists(connectionSource, Device.class);
		TableUtils.createTableIfNotExists(connectionSource, Bind.class);
        TableUtils.createTableIfNotExists(connectionSource, Message2.class);
        TableUtils.createTableIfNotExists(connectionSource, Setting.class);
		TableUtils.createTableIfNotExists(connectionSource, Version.class);
	}
	
	/**
	 * getDao is called only on the first request; the result stays cached in the field until close
	 * sets it back to null.
	 */
	public Dao<UserInfo, String> getUserInfoDao() throws SQLException {
		if (this.userInfoDao == null) {
			this.userInfoDao = getDao(UserInfo.class);
		}
		return this.userInfoDao;
	}

	@Override
	public void close() {
		// The connection is closed first. The DAO fields are then cleared so that getUserInfoDao
		// builds a new DAO instead of returning one bound to the closed connection.
		super.close();
		LogUtil.info("Close db");
		this.userInfoDao = null;
		this.firmwareDao = null;
		this.notificationDao = null;
		this.alarmDao = null;
		this.sleepDao = null;
		this.reminderDao = null;
		this.stepDao = null;
		this.calorieDao = null;
		this.weatherDao = null;
		this.heartrateDao = null;
		this.distanceDao = null;
		this.sportDao = null;
		this.goalDao = null;
		this.accountDao = null;
		this.deviceDao = null;
		this.bindDao = null;
        this.messageDao = null;
        this.settingDao = null;
	}

	@SuppressWarnings("unused")
	private Dao<Firmware, Integer> firmwareDao;
	@SuppressWarnings("unused")
	private Dao<Notification2, Integer> notificationDao;
	@SuppressWarnings("unused")
	private Dao<Alarm, Integer> alarmDao;
	@SuppressWarnings("unused")
	private Dao<Sleep2, Integer> sleepDao;
	@SuppressWarnings("unused")
	private Dao<Reminder, Integer> reminderDao;
	@SuppressWarnings("unused")
	private Dao<Step, Integer> stepDao;
	@SuppressWarnings("unused")
	private Dao<Calorie, Integer> calorieDao;
	@SuppressWarnings("unused")
	private Dao<Weather, Integer> weatherDao;
	@SuppressWarnings("unused")
	private Dao<Heartrate, Integer> heartrateDao;
	@SuppressWarnings("unused")
	private Dao<Distance, Integer> distanceDao;
	@SuppressWarnings("unused")
	private Dao<Sport3, Integer> sportDao;
	@SuppressWarnings("unused")
	private Dao<Goal, Integer> goalDao;
	@SuppressWarnings("unused")
	private Dao<Account, Integer> accountDao;
	@SuppressWarnings("unused")
	private Dao<Device, Integer> deviceDao;
	@SuppressWarnings("unused")
	private Dao<Bind, Integer> bindDao;
    @SuppressWarnings("unused")
    private Dao<Message2, Integer> messageDao;
    @SuppressWarnings("unused")
    private Dao<Setting, Integer> settingDao;
	private Dao<UserInfo, String> userInfoDao;
}
