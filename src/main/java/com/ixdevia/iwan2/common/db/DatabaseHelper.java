/*
 * Opens the app's SQLite file through OrmLite, creates one table per entity class in TABLES the
 * first time the file is opened, and hands out typed DAOs for those tables. Callers take the
 * shared, reference-counted helper from getDataBaseHelper2, use the getters, and release it
 * through OpenHelperManager. The getters turn the checked SQLException of getDao into a
 * RuntimeException, so call sites need no try blocks.
 */
package com.ixdevia.iwan2.common.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.ixdevia.iwan2.common.db.entity.BtDev;
import com.ixdevia.iwan2.common.db.entity.Contacts;
import com.ixdevia.iwan2.common.db.entity.HeartRate;
import com.ixdevia.iwan2.common.db.entity.HeartTest;
import com.ixdevia.iwan2.common.db.entity.Other;
import com.ixdevia.iwan2.common.db.entity.PushRemind;
import com.ixdevia.iwan2.common.db.entity.RtMotionDetail;
import com.ixdevia.iwan2.common.db.entity.Sleep;
import com.ixdevia.iwan2.common.db.entity.SleepMotion;
import com.ixdevia.iwan2.common.db.entity.SleepState;
import com.ixdevia.iwan2.common.db.entity.Sport;
import com.ixdevia.iwan2.common.db.entity.Sport2;
import com.ixdevia.iwan2.common.db.entity.User;
import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;

import java.sql.SQLException;

/**
 * The app's database. Get it with getDataBaseHelper2 and balance each call with
 * OpenHelperManager.releaseHelper.
 */
public class DatabaseHelper extends OrmLiteSqliteOpenHelper {
	private static final String DATABASE_NAME = "iwan2.db";
	private static final int DATABASE_VERSION = 1;
	/**
	 * Every entity needs an entry here, because a class left out gets no table. RtMotionDetail and
	 * SleepMotion have tables but no getter below, so code reaches them through getDao.
	 */
	private static final Class<?>[] TABLES = { User.class, Other.class, Sport.class, Sport2.class,
			RtMotionDetail.class, Sleep.class, SleepState.class, HeartRate.class, SleepMotion.class,
			HeartTest.class, BtDev.class, PushRemind.class, Contacts.class };

	public DatabaseHelper(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}

	public static DatabaseHelper getDataBaseHelper2(Context context) {
		return OpenHelperManager.getHelper(context, DatabaseHelper.class);
	}

	@Override
	public void onCreate(SQLiteDatabase database, ConnectionSource connectionSource) {
		try {
			// Runs only when the file has no schema yet. SQLiteOpenHelper wraps it in a
			// transaction, so an exception rethrown here leaves no half-built set of tables, and
			// the next open tries again.
			for (Class<?> table : TABLES) {
				TableUtils.createTable(connectionSource, table);
			}
		} catch (SQLException e) {
			throw new RuntimeException(e);
		}
	}

	/**
	 * Called only when DATABASE_VERSION is above the version stored in the file. The body is
	 * empty, so existing tables keep their columns unchanged.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase database, ConnectionSource connectionSource, int oldVersion,
			int newVersion) {
	}

	/** DaoManager caches each DAO; callers take them without a checked exception. */
	private <D extends Dao<T, ?>, T> D dao(Class<T> clazz) {
		try {
			// D is inferred from each getter's declared return type, so the key type written there
			// must match the entity's id field: String for User and Integer for the others.
			return getDao(clazz);
		} catch (SQLException e) {
			throw new RuntimeException(e);
		}
	}

	public Dao<User, String> getUserDao() {
		return dao(User.class);
	}

	public Dao<Other, Integer> getOtherDao() {
		return dao(Other.class);
	}

	public Dao<Sport, Integer> getSportDao() {
		return dao(Sport.class);
	}

	public Dao<Sport2, Integer> getSport2Dao() {
		return dao(Sport2.class);
	}

	public Dao<Sleep, Integer> getSleepDao() {
		return dao(Sleep.class);
	}

	public Dao<SleepState, Integer> getSleepStateDao() {
		return dao(SleepState.class);
	}

	public Dao<HeartRate, Integer> getHeartRateDao() {
		return dao(HeartRate.class);
	}

	public Dao<HeartTest, Integer> getHeartTestDao() {
		return dao(HeartTest.class);
	}

	public Dao<BtDev, Integer> getBtDevDao() {
		return dao(BtDev.class);
	}

	public Dao<PushRemind, Integer> getPushRemindDao() {
		return dao(PushRemind.class);
	}

	public Dao<Contacts, Integer> getContactsDao() {
		return dao(Contacts.class);
	}
}
