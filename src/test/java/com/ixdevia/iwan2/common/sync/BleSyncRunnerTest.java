/*
 * Runs the band-to-server sync and the settings upload end to end, using a local ServerStandIn for
 * HTTP and a BandStandIn for Bluetooth. setUp registers and signs in a user with height 170 and
 * weight 70, binds the band by saving its MAC, starts the service and waits until the band
 * connects. One receiver records progress values and sync result messages into events. awaitEvent
 * pumps the main looper and sleeps in real time, so HTTP answers from other threads can land.
 * tearDown stops the service and the server and releases the database helper and BleManager.
 */
package com.ixdevia.iwan2.common.sync;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.ixdevia.iwan2.common.api.http.HttpApi;
import com.ixdevia.iwan2.common.api.http.HttpClient;
import com.ixdevia.iwan2.common.api.http.IntelHttpHelper;
import com.ixdevia.iwan2.common.api.http.entity.callback.HttpCallback;
import com.ixdevia.iwan2.common.api.http.entity.request.Common;
import com.ixdevia.iwan2.common.api.http.entity.request.LoadSportData;
import com.ixdevia.iwan2.common.api.http.entity.request.Register;
import com.ixdevia.iwan2.common.app.service.MyService;
import com.ixdevia.iwan2.common.db.DatabaseHelper;
import com.ixdevia.iwan2.common.db.entity.Other;
import com.ixdevia.iwan2.common.db.entity.Sleep;
import com.ixdevia.iwan2.common.db.entity.Sport;
import com.ixdevia.iwan2.common.db.entity.User;
import com.ixdevia.iwan2.module.MainActivity;
import com.ixdevia.iwan2.module.launch.AppStateInitializer;
import com.ixdevia.iwan2.module.sport.data.SportGoalCalculator;
import com.j256.ormlite.android.apptools.OpenHelperManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

import dolphin.tools.ble.BleManager;
import host.BandStandIn;
import host.ServerStandIn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class BleSyncRunnerTest {

	private Context context;
	private DatabaseHelper db;
	private ServerStandIn server;
	private BandStandIn band;
	private ServiceController<MyService> service;
	/** Progress (case 17) and sync results in the order they come. */
	private final List<String> events = new ArrayList<String>();

	/** Keeps the server's answer; it comes on the looper that idle runs, or on the HTTP thread. */
	static class Answer extends HttpCallback {
		/**
		 * Volatile because onSuccess may set it on the HTTP thread while await reads it on the
		 * test thread.
		 */
		volatile String data;

		Answer(Context context) {
			super(context);
		}

		@Override
		public void onSuccess(Context context, String data) {
			this.data = data;
		}
	}

	@Before
	public void setUp() throws Exception {
		context = RuntimeEnvironment.getApplication();
		AppStateInitializer.init();
		server = new ServerStandIn(0, null);
		server.start();
		HttpClient.setServers(server.url() + "/api", server.url() + "/intel");
		Register register = new Register();
		register.setUsername("tester");
		register.setPasswd("secret");
		Answer registered = new Answer(context);
		HttpClient.register(context, register, registered);
		// Waits for the server to accept the registration before anything is uploaded for this
		// user.
		await(registered);
		new AccountStore(context).saveAccount("tester", "secret");
		db = DatabaseHelper.getDataBaseHelper2(context);
		User user = new User();
		user.setId("tester");
		user.setSync(true);
		// Height and weight feed the distance and calorie checks in the first test.
		user.setHeight("170");
		user.setWeight("70");
		db.getUserDao().create(user);
		band = BandStandIn.install(context);
		// Saving the band's MAC as the bound device is what lets the service find it and connect
		// on start.
		new BtDevDao(context, db).saveVersions(null, BandStandIn.MAC, null, null);
		// One filter covers both actions, so events keeps sync results and progress in a single
		// shared order.
		IntentFilter filter = new IntentFilter(BleSyncRunner.ACTION_SYNC);
		filter.addAction(MainActivity.ACTION_DIALOG);
		context.registerReceiver(new BroadcastReceiver() {
			@Override
			public void onReceive(Context c, Intent intent) {
				if (BleSyncRunner.ACTION_SYNC.equals(intent.getAction())) {
					events.add(intent.getStringExtra("msg"));
				} else if (intent.getIntExtra("case", 0) == 17) {
					// Progress is stored as text so it can be compared in the same list as the
					// result messages.
					events.add("" + intent.getIntExtra("progress", -1));
				}
			}
		}, filter);
		service = Robolectric.buildService(MyService.class).create();
		// the service checks the bound band on a background task
		for (int i = 0; i < 300 && !band.isConnected(); i++) {
			shadowOf(context.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS);
			Thread.sleep(10);
		}
		assertTrue(band.isConnected());
	}

	@After
	public void tearDown() {
		service.destroy();
		server.stop();
		OpenHelperManager.releaseHelper();
		BleManager.getInstance(context).releaseInstance();
	}

	private void await(Answer answer) throws InterruptedException {
		// Up to 500 rounds of draining the looper and sleeping 10 ms, about five seconds of real
		// time, before the null check fails the test.
		for (int i = 0; i < 500 && answer.data == null; i++) {
			shadowOf(context.getMainLooper()).idle();
			Thread.sleep(10);
		}
		assertNotNull(answer.data);
	}

	private void awaitEvent(String event) throws InterruptedException {
		// Same pattern with 1000 rounds; the failure message prints every event seen, which shows
		// where the sync stopped.
		for (int i = 0; i < 1000 && !events.contains(event); i++) {
			shadowOf(context.getMainLooper()).idle();
			Thread.sleep(10);
		}
		assertTrue(events.toString(), events.contains(event));
	}

	private static Date at(String time) throws Exception {
		// Parsed in the default time zone; every time in these tests goes through this helper, so
		// they all agree.
		return new SimpleDateFormat("yyyyMMddHHmm").parse(time);
	}

	@Test
	public void bandStepsAndSleepGoToTheDatabaseThenToTheServerWithProgressInOrder() throws Exception {
		// Two step records, 120 and 80, make 200 steps in total.
		band.addSport(at("202403010900"), 120);
		band.addSport(at("202403010915"), 80);
		// Four sleep records 15 minutes apart, from 23:00 to 23:45, with one heart rate at 23:20;
		// the last slot ends at 00:00 the next day, which is the end time checked below.
		band.addSleep(at("202402292300"), 30);
		band.addSleep(at("202402292315"), 10);
		band.addHeartRate(at("202402292320"), 58);
		band.addSleep(at("202402292330"), 0);
		band.addSleep(at("202402292345"), 0);

		new BleSyncRunner(context, db).sync(true, true);
		awaitEvent("ALLOK");

		// Progress arrives as nine values from 0 to 100 in steps of 12.5, rounded down (12, 25, 37
		// and so on), then the BAND and SLEEP results, with ALLOK last.
		assertEquals(Arrays.asList("0", "12", "25", "37", "50", "62", "75", "87", "100", "BAND", "SLEEP", "ALLOK"), events);
		assertEquals(2, db.getSportDao().queryBuilder().where().eq("sync", true).countOf());
		List<Sleep> sleeps = db.getSleepDao().queryForAll();
		// The four sleep records fold into one sleep, with its heart rate and states attached.
		assertEquals(1, sleeps.size());
		assertEquals(at("202403010000"), sleeps.get(0).getEndTime());
		assertNotNull("scored by the server", sleeps.get(0).getScore());
		assertEquals(1, sleeps.get(0).getHeartRates().size());
		assertTrue(sleeps.get(0).getSleepStates().size() > 0);

		LoadSportData query = new LoadSportData();
		query.setUsername("tester");
		query.setStartDate("20240201");
		query.setEndDate("20240331");
		Answer onServer = new Answer(context);
		HttpApi.loadSportData(context, query, onServer);
		await(onServer);
		List<JSONObject> sports = JSON.parseArray(onServer.data, JSONObject.class);
		assertEquals(2, sports.size());
		// The server holds two records whose steps add up to 120 + 80 = 200.
		assertEquals(200, sports.get(0).getIntValue("pace") + sports.get(1).getIntValue("pace"));
		// distance and calories from the profile, as the main screen computes them
		int metres = Math.round(SportGoalCalculator.calculateDistance(120, 170))
				+ Math.round(SportGoalCalculator.calculateDistance(80, 170));
		// Each record's distance is rounded on its own before adding, matching the per-record
		// values the server returns.
		assertEquals(metres, sports.get(0).getIntValue("distance") + sports.get(1).getIntValue("distance"));
		// Calories are checked for the 200 steps taken together, allowing 0.5 for rounding across
		// the two records.
		assertEquals(SportGoalCalculator.estimateCalories(70, 170, 200),
				sports.get(0).getFloatValue("calorie") + sports.get(1).getFloatValue("calorie"), 0.5f);
		int stored = 0;
		// The stored Sport rows must carry the same distances as the server, summed the same way.
		for (Sport sport : db.getSportDao().queryForAll()) {
			stored += sport.getDistance();
		}
		assertEquals("summed by the sport day page", metres, stored);
	}

	private boolean alarmSynced() throws Exception {
		// Reads the sync flag of the current user's alarm setting.
		return new OtherManager(context, db).findOther(new UserManager(context, db).getCurrentUser(), Other.Type.alarm)
				.getSync();
	}

	/** Lets the answers of the server come in. */
	private void settle() throws Exception {
		// Thirty rounds of draining the looper with 10 ms sleeps, enough for a local HTTP answer;
		// it waits on no condition.
		for (int i = 0; i < 30; i++) {
			shadowOf(context.getMainLooper()).idle();
			Thread.sleep(10);
		}
	}

	@Test
	public void settingChangedOfflineIsSentOnTheNextSyncAndNotOverwritten() throws Exception {
		SettingSync settings = new SettingSync(context, db);
		settings.setAlarm("0700", false);
		settle();
		// With the server reachable, the new alarm is uploaded and marked synced.
		assertTrue(alarmSynced());

		// Points both URLs at port 1 on localhost, where the test runs no server, so the next
		// upload fails.
		HttpClient.setServers("http://127.0.0.1:1/api", "http://127.0.0.1:1/intel");
		settings.setAlarm("0830", false);
		settle();
		assertFalse("kept for the next sync", alarmSynced());

		HttpClient.setServers(server.url() + "/api", server.url() + "/intel");
		// The next full sync must send the pending 0830 and not replace it with the 0700 the
		// server still holds.
		new BleSyncRunner(context, db).sync(true, true);
		awaitEvent("ALLOK");
		settle();

		assertTrue(alarmSynced());
		assertEquals("0830", settings.getAlarm());
		Common request = new Common();
		request.setUsername("tester");
		Answer onServer = new Answer(context);
		IntelHttpHelper.SettingFetch(context, request, onServer);
		await(onServer);
		// The server's copy now also reads 0830.
		assertEquals("0830", JSON.parseObject(onServer.data).getString("alarm"));
	}
}
