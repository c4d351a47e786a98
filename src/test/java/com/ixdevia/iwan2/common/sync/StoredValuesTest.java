/*
 * Checks how goals and settings are stored in the Other table and read back by the screens that
 * use them, and that unsynced goals are uploaded. setUp saves the account anna and creates her
 * user row, so the managers have a current user. The first two tests stay local and count rows to
 * show that each type is stored only once. The last test starts its own server, registers, saves
 * goals and polls until both read as synced, then asks the server for what it stored.
 */
package com.ixdevia.iwan2.common.sync;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.ixdevia.iwan2.common.api.http.HttpApi;
import com.ixdevia.iwan2.common.api.http.HttpClient;
import com.ixdevia.iwan2.common.api.http.entity.callback.HttpCallback;
import com.ixdevia.iwan2.common.api.http.entity.request.Common;
import com.ixdevia.iwan2.common.api.http.entity.request.Register;

import com.ixdevia.iwan2.common.db.DatabaseHelper;
import com.ixdevia.iwan2.common.db.entity.Other;
import com.ixdevia.iwan2.common.db.entity.User;
import com.ixdevia.iwan2.module.sleep.data.WeeklySleepReport;
import com.ixdevia.iwan2.module.sport.data.SportGoalCalculator;
import com.j256.ormlite.android.apptools.OpenHelperManager;

import host.ServerStandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.sql.SQLException;
import java.util.Date;

@RunWith(RobolectricTestRunner.class)
public class StoredValuesTest {
	private Context context;
	private DatabaseHelper helper;

	@Before
	public void setUp() throws SQLException {
		context = RuntimeEnvironment.getApplication();
		new AccountStore(context).saveAccount("anna", "secret");
		helper = DatabaseHelper.getDataBaseHelper2(context);
		User user = new User();
		user.setId("anna");
		user.setHeight("180");
		user.setWeight("60");
		// The user row gives goal and setting lookups a current user to attach to.
		helper.getUserDao().create(user);
	}

	@After
	public void tearDown() {
		OpenHelperManager.releaseHelper();
	}

	@Test
	public void goalsSavedByThePurposeScreenReachTheSportAndSleepScreens() throws SQLException {
		new AimSyncManager(context, helper).saveAims("420", "8000", false);
		// Passing null for the sleep goal leaves 420 in place while the step goal changes from
		// 8000 to 9000.
		new AimSyncManager(context, helper).saveAims(null, "9000", false);

		// The step goal reads back the later value, 9000.
		assertEquals(9000, new SportGoalCalculator(context, helper).getStepGoal());
		WeeklySleepReport report = new WeeklySleepReport(context, helper, new Date());
		// The range runs from the epoch to now, so the query covers every stored night; only the
		// goal in sleepAimMinutes is checked.
		report.queryWeeklySleep(new Date(0), new Date());
		assertEquals(420d, report.sleepAimMinutes, 0);
		// Two rows, one per goal, show that the second save updated the rows rather than adding
		// new ones.
		assertEquals(2, helper.getOtherDao().countOf());
	}

	@Test
	public void settingsAreKeptOncePerTypeAndReadBack() throws SQLException {
		OtherManager manager = new OtherManager(context, helper);
		manager.saveOther(null, Other.Type.handsUp, "1");
		// A second value for handsUp replaces the first, so the later 0 is read back.
		manager.saveOther(null, Other.Type.handsUp, "0");
		// saveTypedValue and findByType reach the same table without passing a user.
		manager.saveTypedValue(Other.Type.bleConnectParam, "24,40,0,600");

		assertEquals("0", manager.findOther(null, Other.Type.handsUp).getValue());
		assertEquals("24,40,0,600", manager.findByType(Other.Type.bleConnectParam).getValue());
		// One row for handsUp and one for bleConnectParam, so saves keep one row per type.
		assertEquals(2, helper.getOtherDao().countOf());
	}

	/** Keeps the server's answer; it arrives through the main looper. */
	static class Answer extends HttpCallback {
		/**
		 * Not volatile; the answer lands on the main looper, which await drains on this same
		 * thread.
		 */
		String data;

		Answer(Context context) {
			super(context);
		}

		@Override
		public void onResponse(Context context, String data) {
			this.data = data;
		}

		/**
		 * Pumps the main looper for up to 500 rounds with 10 ms sleeps, and returns null if
		 * nothing arrived in that time.
		 */
		String await() throws InterruptedException {
			for (int i = 0; i < 500 && data == null; i++) {
				shadowOf(Looper.getMainLooper()).idle();
				Thread.sleep(10);
			}
			return data;
		}
	}

	@Test
	public void unsyncedGoalsAreUploadedAndMarkedSynced() throws Exception {
		ServerStandIn server = new ServerStandIn(0, null);
		server.start();
		// The finally block stops the server even when an assertion fails.
		try {
			HttpClient.setServers(server.url() + "/api", server.url() + "/intel");
			Register register = new Register();
			register.setUsername("anna");
			register.setPasswd("secret");
			Answer registered = new Answer(context);
			HttpClient.register(context, register, registered);
			registered.await();

			AimSyncManager aims = new AimSyncManager(context, helper);
			aims.saveAims("420", "8000", false);
			// Waits until both goals read as synced, about five seconds at most.
			for (int i = 0; i < 500 && !(aims.getSleepAim().getSync() && aims.getSportAim().getSync()); i++) {
				shadowOf(Looper.getMainLooper()).idle();
				Thread.sleep(10);
			}
			assertTrue(aims.getSleepAim().getSync() && aims.getSportAim().getSync());

			Common request = new Common();
			request.setUsername("anna");
			Answer stored = new Answer(context);
			HttpApi.requestCommon(context, request, stored);
			// The server's common data must hold the sleep goal as the string 420.
			assertTrue(stored.await().contains("\"sleepAim\":\"420\""));
		} finally {
			server.stop();
		}
	}
}
