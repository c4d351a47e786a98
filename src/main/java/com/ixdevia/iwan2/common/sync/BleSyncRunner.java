/*
 * Runs the band-to-database-to-server sync. runFirstStep sends AT commands and blocks on a Reply
 * queue, which onBandData fills with the band's answers, and BandData turns each block into Sport,
 * Sleep, HeartRate and HeartTest rows. runSecondStep, reload and commitSports pass work on to HTTP
 * calls whose callbacks carry the sync further. The static isSyncing flag and the ACTION_SYNC
 * broadcasts are the state other code watches, and onSyncFinished and onSyncFailed clear the flag.
 */
package com.ixdevia.iwan2.common.sync;

import android.content.Context;
import android.content.Intent;

import com.ixdevia.iwan2.common.api.ble.AtCommands;
import com.ixdevia.iwan2.common.api.http.HttpApi;
import com.ixdevia.iwan2.common.api.http.entity.callback.HttpCallback;
import com.ixdevia.iwan2.common.api.http.entity.request.Common;
import com.ixdevia.iwan2.common.api.http.entity.request.LoadSportData;
import com.ixdevia.iwan2.common.app.broadcastreceiver.SyncReceiver;
import com.ixdevia.iwan2.common.db.DatabaseHelper;
import com.ixdevia.iwan2.common.db.entity.HeartRate;
import com.ixdevia.iwan2.common.db.entity.HeartTest;
import com.ixdevia.iwan2.common.db.entity.Other;
import com.ixdevia.iwan2.common.db.entity.Sleep;
import com.ixdevia.iwan2.common.db.entity.SleepMotion;
import com.ixdevia.iwan2.common.db.entity.Sport;
import com.ixdevia.iwan2.common.db.entity.User;
import com.ixdevia.iwan2.module.MainActivity;
import com.ixdevia.iwan2.module.sport.data.SportGoalCalculator;
import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.j256.ormlite.dao.Dao;

import dolphin.tools.util.LogUtil;
import dolphin.tools.util.NetworkUtil;
import dolphin.tools.util.StringUtil;

import java.sql.SQLException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * A sync: the first step reads the band's data into the database, the second sends the new data
 * to the server and takes the server's settings back.
 * The band's data comes in blocks (AT+DATA=n): "n,kind,yyyyMMddHHmm,value", kind S steps of the
 * 15 minutes from the time, M sleep motion, H heart rate; "n,END" past the last one; AT+DATA alone
 * answers the number of blocks. Progress goes to the main screen (case 17); ACTION_SYNC carries
 * "msg": FAIL, ALLOK, or BAND / SLEEP when the band's data or the scored sleeps are in.
 */
public class BleSyncRunner {

	/**
	 * Receivers filter on this exact string, including its prefix, so changing it cuts off
	 * existing listeners.
	 */
	public static final String ACTION_SYNC = "fitbnad1." + BleSyncRunner.class.getName() + ".ACTION_SYNC";
	/**
	 * One step slot of 15 minutes in milliseconds. It is also how long a sleep runs past its last
	 * motion, and the window after that motion in which a heart rate still belongs to the sleep.
	 */
	private static final long SLOT = 15 * 60 * 1000L;
	/** A longer pause between motion samples starts another sleep. */
	private static final long SLEEP_GAP = 60 * 60 * 1000L;

	/** A sync is running. */
	public static volatile boolean isSyncing;
	/** The runner reading the band, which gets the band's AT+DATA answers. */
	private static volatile BleSyncRunner running;

	final Context context;
	final DatabaseHelper dbHelper;
	/** Waits for the band's answers; ResultCallback hands it the last command once the band is done. */
	volatile Reply pendingCallback;
	/**
	 * runFirstStep reads this to choose between broadcasting BAND, which leaves isSyncing set, and
	 * ending the sync with ALLOK.
	 */
	private boolean toNet;

	public BleSyncRunner(Context context, DatabaseHelper dbHelper) {
		this.context = context;
		this.dbHelper = dbHelper;
	}

	public void sync(boolean toLocal, boolean toNet) {
		isSyncing = true;
		this.toNet = toNet;
		new SyncBackgroundTask(this, toLocal, toNet).startTask();
	}

	public void start(boolean toLocal, boolean toNet) {
		sync(toLocal, toNet);
	}

	/**
	 * With isHistory the sports and sleeps of start..end (yyyyMMdd, null for all) are loaded from
	 * the server, with the profile, goals and settings when syn2Local (an edit not yet sent is
	 * kept); syn2Net sends the new data up.
	 */
	public void sync(boolean syn2Local, boolean syn2Net, boolean isHistory, String start, String end,
			HttpCallback callback) {
		isSyncing = true;
		new ReloadBackgroundTask(this, isHistory, syn2Local, start, end, callback, syn2Net).startTask();
	}

	/**
	 * Sends the profile and the step goal to the band.
	 */
	public void sync(User user) throws SQLException {
		if (user == null) {
			return;
		}
		// For example, a birthday starting with the year Y, a height of "175" and a weight of "68"
		// give "Y,175,068". %03d pads each value to three digits, and a value that is not a whole
		// number throws NumberFormatException out of this method.
		if (user.getBirthday() != null && user.getBirthday().length() >= 4
				&& !StringUtil.isBlank(user.getHeight()) && !StringUtil.isBlank(user.getWeight())) {
			AtCommands.setUser(context, user.getBirthday().substring(0, 4) + ","
					+ String.format("%03d", Integer.valueOf(user.getHeight())) + ","
					+ String.format("%03d", Integer.valueOf(user.getWeight())));
		}
		Other aim = new AimSyncManager(context, dbHelper).getSportAim();
		// A missing or blank goal sends nothing. Otherwise the value must parse as an int.
		if (aim != null && !StringUtil.isBlank(aim.getValue())) {
			AtCommands.setDestination(context, Integer.parseInt(aim.getValue()));
		}
	}

	/**
	 * Reads the band's data: asks for the number of blocks, then for each block in turn.
	 */
	void runFirstStep() {
		Reply reply = new Reply();
		// The queue is installed before running is published, and onBandData reads running first,
		// so it never finds a runner without its queue. queryData is sent only after this, so the
		// count answer cannot be lost.
		pendingCallback = reply;
		running = this;
		try {
			User user = new UserManager(context, dbHelper).getCurrentUser();
			AtCommands.queryData(context);
			String count = reply.take();
			// A missing user still waits for the count answer and then fails. If no answer comes
			// within 30 s, the sync fails before any block is requested.
			if (user == null || count == null) {
				onSyncFailed(context);
				return;
			}
			int total = Integer.parseInt(count.trim());
			MainActivity.sendCaseBroadcast(context, 17, 0, null);
			BandData data = new BandData(user);
			// The loop ends only on the band's END answer. total only scales the progress values.
			for (int n = 0; ; n++) {
				SyncReceiver.requestSync(context, n, new ResultCallback(this));
				// null means 30 s passed with no line at all. Sport and heart-test rows written so
				// far stay in the database, while the open sleep is dropped.
				String[] block = reply.takeBlock(n);
				if (block == null) {
					onSyncFailed(context);
					return;
				}
				if ("END".equals(block[1])) {
					break;
				}
				// A new SimpleDateFormat is made for each block and uses the device's time zone. A
				// malformed time throws ParseException, and the sync fails.
				data.add(block[1], new SimpleDateFormat("yyyyMMddHHmm").parse(block[2]),
						Integer.parseInt(block[3]));
				// For example, with total 3, blocks 0, 1 and 2 report 25, 50 and 75, which leaves
				// 100 for after END.
				MainActivity.sendCaseBroadcast(context, 17, (n + 1) * 100 / (total + 1), null);
			}
			// Saves the sleep still open after the last motion, because no later gap will close
			// it.
			data.closeSleep();
			MainActivity.sendCaseBroadcast(context, 17, 100, null);
			SyncSoundPlayer.sendSyncBroadcast(context);
			if (toNet) {
				sendResult(context, "BAND");
			} else {
				onSyncFinished(context);
			}
		} catch (Exception e) {
			// Any exception, including SQLException, ParseException, NumberFormatException or an
			// interrupt of the waiting thread, ends in a single FAIL broadcast.
			e.printStackTrace();
			onSyncFailed(context);
		} finally {
			// Cleared on every exit, so later band answers are dropped by onBandData instead of
			// piling up in an abandoned queue.
			running = null;
		}
	}

	/**
	 * Sends to the server: the band data, goals, settings, profile and MAC both ways, then the
	 * upgrade check.
	 */
	void runSecondStep() {
		if (!NetworkUtil.isNetworkAvailable(context)) {
			onSyncFailed(context);
			return;
		}
		try {
			new VersionManager(context, dbHelper).syncAll(null);
			Account account = new AccountStore(context).loadAccount();
			// Without a saved account no request is made, and this method broadcasts no result.
			if (account != null) {
				Common request = new Common();
				request.setUsername(account.getUsername());
				HttpApi.loadBleParams(context, request, new BleParamsCallback(this, context));
			}
		} catch (SQLException e) {
			e.printStackTrace();
			onSyncFailed(context);
		}
	}

	/**
	 * Loads the sports and sleeps of start..end from the server; BizDataCallback stores them.
	 */
	void reload(boolean syncUser, String start, String end, HttpCallback callback) throws SQLException {
		Account account = new AccountStore(context).loadAccount();
		if (account == null) {
			onSyncFailed(context);
			return;
		}
		if (syncUser) {
			UserManager users = new UserManager(context, dbHelper);
			User user = users.getCurrentUser();
			// The profile is fetched again only when no local user exists or the local user has no
			// unsent edit (sync true).
			if (user == null || user.getSync()) {
				users.login(null);
			}
			new AimSyncManager(context, dbHelper).uploadCommonData(null);
			new SettingSync(context, dbHelper).fetchSettings(null);
		}
		LoadSportData request = new LoadSportData();
		request.setUsername(account.getUsername());
		// A null start asks from the first day of the epoch. A null end asks up to today in the
		// device's time zone.
		request.setStartDate(start == null ? "19700101" : start);
		request.setEndDate(end == null ? new SimpleDateFormat("yyyyMMdd").format(new Date()) : end);
		// A callback passed in by the caller replaces BizDataCallback, so handling the loaded data
		// is then up to that callback.
		HttpApi.loadBizData(context, request, callback == null ? new BizDataCallback(this, context) : callback);
	}

	void refresh() {
		runSecondStep();
	}

	/**
	 * The sports go up; the server's answer ends the sync (SportCommitCallback), or it ends here
	 * when there is none to send.
	 */
	void commitSports() throws SQLException {
		// Counts unsent rows across all users, not just the current one.
		if (dbHelper.getSportDao().queryBuilder().where().eq("sync", false).countOf() == 0) {
			onSyncFinished(context);
		} else {
			new SportSyncManager(context, dbHelper).commitSportData(null);
		}
	}

	/** An AT+DATA answer of the band. */
	public static void onBandData(String value) {
		// running is read once into a local variable, so a runner cleared between the check and
		// the use cannot cause a NullPointerException. With no runner, the answer is dropped.
		BleSyncRunner runner = running;
		Reply reply = runner == null ? null : runner.pendingCallback;
		if (reply != null) {
			reply.deliver(value);
		}
	}

	public static void onSyncFinished(Context context) {
		isSyncing = false;
		sendResult(context, "ALLOK");
	}

	public static void onSyncFailed(Context context) {
		isSyncing = false;
		sendResult(context, "FAIL");
	}

	/**
	 * The scored sleeps are in: the screens reload and the sports follow.
	 */
	public static void continueSync(Context context) {
		sendResult(context, "SLEEP");
		// A static entry point has no runner of its own, so it takes the shared helper and
		// releases it in finally, which balances the getHelper call.
		DatabaseHelper helper = DatabaseHelper.getDataBaseHelper2(context);
		try {
			new BleSyncRunner(context, helper).commitSports();
		} catch (SQLException e) {
			e.printStackTrace();
			onSyncFailed(context);
		} finally {
			OpenHelperManager.releaseHelper();
		}
	}

	private static void sendResult(Context context, String msg) {
		LogUtil.info("sync result " + msg);
		context.sendBroadcast(new Intent(ACTION_SYNC).putExtra("msg", msg));
	}

	/** The band's answers, in the order they come. */
	static class Reply {
		/**
		 * The queue is unbounded, so deliver never blocks or drops a line, and the thread that
		 * delivers answers and the waiting sync thread can use it at the same time.
		 */
		private final BlockingQueue<String> lines = new LinkedBlockingQueue<String>();

		void deliver(String line) {
			lines.offer(line);
		}

		/** null when the band says nothing for 30 s. */
		String take() throws InterruptedException {
			// Each call waits its own 30 s, so the timeout in takeBlock starts over after every
			// skipped line.
			return lines.poll(30, TimeUnit.SECONDS);
		}

		/** Block n split in its fields; answers to other blocks are skipped. */
		String[] takeBlock(int n) throws InterruptedException {
			String line;
			while ((line = take()) != null) {
				String[] block = line.split(",");
				// For example, with n = 3, a late "2,S,<time>,10" and a bare count "57" are
				// skipped, and "3,END" is returned.
				if (block.length >= 2 && String.valueOf(n).equals(block[0])
						&& (block.length == 4 || "END".equals(block[1]))) {
					return block;
				}
			}
			return null;
		}
	}

	/**
	 * Stores the band's samples: steps as sports with their distance and calories from the
	 * profile, motion as sleeps with the heart rates taken while asleep, other heart rates as
	 * heart tests. Samples stored by an earlier sync are kept once.
	 */
	class BandData {
		final User user;
		/**
		 * The sleep being collected, or null between sleeps. lastMotion is always set while this
		 * is not null, and the gap checks in add rely on that.
		 */
		Sleep sleep;
		/**
		 * These stay buffered until closeSleep, because their sleep_id needs the sleep row's
		 * generated id.
		 */
		List<SleepMotion> motions = new ArrayList<SleepMotion>();
		List<HeartRate> heartRates = new ArrayList<HeartRate>();
		Date lastMotion;

		BandData(User user) {
			this.user = user;
		}

		void add(String kind, Date time, int value) throws SQLException {
			if ("S".equals(kind)) {
				// Matches on the exact millisecond start time, so a repeated sync finds the same
				// slot only if the band sends the same instant.
				Sport sport = dbHelper.getSportDao().queryBuilder().where().eq("user_id", user.getId())
						.and().eq("startTime", time).queryForFirst();
				if (sport == null) {
					sport = new Sport();
					sport.setUser(user);
					sport.setStartTime(time);
					sport.setEndTime(new Date(time.getTime() + SLOT));
				} else if (sport.getStepCount() != null && sport.getStepCount() == value) {
					return;
				}
				sport.setStepCount(value);
				// For example, an estimate of 245.6 is stored as a distance of 246, while the
				// calories are computed from 245.6.
				float distance = SportGoalCalculator.estimateDistance(value, user);
				sport.setDistance(Math.round(distance));
				sport.setCalorie(SportGoalCalculator.estimateCaloriesForDistance(distance, user));
				sport.setSync(false);
				dbHelper.getSportDao().createOrUpdate(sport);
			} else if ("M".equals(kind)) {
				// For example, motions at 23:00 and 23:15 followed by one at 01:00 are 105 minutes
				// apart, which is over the hour. The first sleep closes with an end of 23:30, and
				// a new sleep starts. A gap of exactly 60 minutes keeps the same sleep.
				if (sleep != null && time.getTime() - lastMotion.getTime() > SLEEP_GAP) {
					closeSleep();
				}
				if (sleep == null) {
					sleep = new Sleep();
					sleep.setUser(user);
					sleep.setStartTime(time);
				}
				SleepMotion motion = new SleepMotion();
				motion.setTime(time);
				motion.setValue(value);
				motions.add(motion);
				lastMotion = time;
			} else if ("H".equals(kind)) {
				// A heart rate belongs to the open sleep up to 15 minutes after its latest motion.
				// A later heart rate, or one with no open sleep, becomes a heart test. The sleep
				// is not closed here, so a later motion within the hour still extends it.
				if (sleep != null && time.getTime() <= lastMotion.getTime() + SLOT) {
					HeartRate rate = new HeartRate();
					rate.setTime(time);
					rate.setValue(value);
					heartRates.add(rate);
				} else {
					// Stored only when this user has no heart test at exactly this time, so
					// repeating a sync does not duplicate it.
					if (dbHelper.getHeartTestDao().queryBuilder().where().eq("user_id", user.getId())
							.and().eq("time", time).countOf() == 0) {
						HeartTest test = new HeartTest();
						test.setUser(user);
						test.setTime(time);
						test.setValue(value);
						dbHelper.getHeartTestDao().create(test);
					}
				}
			}
		}

		/** Saves the sleep being read, unless a stored one covers it. */
		void closeSleep() throws SQLException {
			if (sleep == null) {
				return;
			}
			// For example, a start of 23:00 and a last motion at 01:45 give an end of 02:00 and a
			// totalDuration of 180 minutes.
			Date end = new Date(lastMotion.getTime() + SLOT);
			SleepSync sleepSync = new SleepSync(context, dbHelper);
			if (sleepSync.findSleepByRange(user, sleep.getStartTime(), end) == null) {
				sleep.setEndTime(end);
				sleep.setTotalDuration((int) ((end.getTime() - sleep.getStartTime().getTime()) / 60000L));
				sleep.setSync(false);
				// The sleep is created first, so its generated id exists before the motions and
				// heart rates reference it.
				sleepSync.sleepDao.create(sleep);
				Dao<SleepMotion, Integer> motionDao = dbHelper.getDao(SleepMotion.class);
				for (SleepMotion motion : motions) {
					motion.setSleep(sleep);
					motionDao.create(motion);
				}
				for (HeartRate rate : heartRates) {
					rate.setSleep(sleep);
					dbHelper.getHeartRateDao().create(rate);
				}
			}
			// The buffers are reset even when a stored sleep covered the range, so those samples
			// are discarded, not merged.
			sleep = null;
			motions.clear();
			heartRates.clear();
		}
	}
}
