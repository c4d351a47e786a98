/*
 * Runs the data management screen against a ServerStandIn HTTP server that HttpClient is pointed
 * at. The account "ann" is registered there, saved for auto-login and present as a user row in the
 * local database. The reload test posts sport and sleep records for four months, picks a two-month
 * range in wheel dialogs, and polls the local tables until they hold exactly the records of that
 * range. Other tests check that an end month before the start month is refused. They also check
 * that a QQ login handed in through StartActivity is bound, shown by its nickname and cleared
 * again. Every activity is started through start, so tearDown can stop all of them.
 */
package com.ixdevia.iwan2.module.data;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.widget.Button;
import android.widget.TextView;

import com.ixdevia.iwan2.R;
import com.ixdevia.iwan2.common.api.http.HttpClient;
import com.ixdevia.iwan2.common.db.DatabaseHelper;
import com.ixdevia.iwan2.common.db.entity.Sleep;
import com.ixdevia.iwan2.common.db.entity.Sport;
import com.ixdevia.iwan2.common.db.entity.User;
import com.ixdevia.iwan2.common.sync.AccountStore;
import com.ixdevia.iwan2.common.sync.BindInfoLoader;
import com.ixdevia.iwan2.module.MainActivity;
import com.ixdevia.iwan2.module.start.StartActivity;
import com.ixdevia.wheel.widget.WheelView;
import com.j256.ormlite.android.apptools.OpenHelperManager;

import host.ServerStandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DataManageActivityTest {

	private Context context;
	private ServerStandIn server;
	private DatabaseHelper db;
	/**
	 * Holds every controller that start created, in creation order, so tearDown can close each
	 * one.
	 */
	private List<ActivityController<?>> started = new ArrayList<ActivityController<?>>();

	@Before
	public void setUp() throws Exception {
		context = RuntimeEnvironment.getApplication();
		server = new ServerStandIn(0, null);
		server.start();
		// Routes both of the app's HTTP base paths to this server.
		HttpClient.setServers(server.url() + "/api", server.url() + "/intel");
		post("/api/user/register", "{\"username\":\"ann\",\"passwd\":\"pw\"}");
		AccountStore store = new AccountStore(context);
		store.saveAccount("ann", "pw");
		store.setAutoLogin(true);
		db = DatabaseHelper.getDataBaseHelper2(context);
		User user = new User();
		user.setId("ann");
		user.setIsEmpty(false);
		// The local user row; the sport and sleep queries below filter on this id.
		db.getUserDao().createOrUpdate(user);
	}

	@After
	public void tearDown() {
		for (ActivityController<?> controller : started) {
			controller.pause().stop().destroy();
		}
		server.stop();
		OpenHelperManager.releaseHelper();
	}

	@Test
	public void monthRangeReloadsExactlyTheServersRecordsOfThoseMonths() throws Exception {
		// Months: before the range, its start, its end, after it; a sport and a sleep in each.
		Set<String> expectedSports = new TreeSet<String>();
		Set<String> expectedSleeps = new TreeSet<String>();
		// back runs from 3 down to 0, covering the months before the range, at its start, at its
		// end and after it. Only back 2 and back 1, the picked range, are expected.
		for (int back = 3; back >= 0; back--) {
			// For example, run in March, back 2 gives the last day of January, "yyyy0131".
			String day = lastDay(back);
			post("/api/sport/commit", "{\"username\":\"ann\",\"sportdata\":[{\"gdate\":\"" + day + "\",\"detail\":[{\"startTime\":\""
					+ day + "230000\",\"calorie\":9.5,\"distance\":120,\"livenCode\":\"0\",\"pace\":150,\"sportTypeCode\":\"1\"}]}]}");
			post("/api/sleep/commit", "{\"username\":\"ann\",\"baseSleep\":[{\"gtime\":\"" + day
					+ "0700\",\"acts\":[{\"gt\":\"" + day + "0100\",\"gv\":0}],\"heartRates\":[]}]}");
			if (back == 1 || back == 2) {
				// The keys match the minute format used below: the sport starting at 230000 reads
				// as day+"2300", and the sleep ending at gtime reads as day+"0700".
				expectedSports.add(day + "2300");
				expectedSleeps.add(day + "0700");
			}
		}
		// The main screen, behind this one, runs the reload.
		start(MainActivity.class, null);

		DataManageActivity activity = start(DataManageActivity.class, null);
		AlertDialog dialog = openRangeDialog(activity);
		// Start two months back and end one month back; the expected sets include both months.
		pickMonth(activity.startMonthButton, 2);
		pickMonth(activity.endMonthButton, 1);
		dialog.findViewById(R.id.yes).performClick();

		SimpleDateFormat minute = new SimpleDateFormat("yyyyMMddHHmm");
		Set<String> sports = new TreeSet<String>();
		Set<String> sleeps = new TreeSet<String>();
		// Runs up to 300 rounds, each with 600 ms of looper time and a 20 ms real sleep so work
		// off the main thread can progress. It stops as soon as both sets match; otherwise the
		// asserts report the last read.
		for (int i = 0; i < 300 && !(sports.equals(expectedSports) && sleeps.equals(expectedSleeps)); i++) {
			idle();
			Thread.sleep(20);
			// Rebuilt from the tables every round, so extra or missing rows show up in the final
			// comparison.
			sports.clear();
			for (Sport sport : db.getSportDao().queryForEq("user_id", "ann")) {
				sports.add(minute.format(sport.getStartTime()));
			}
			sleeps.clear();
			for (Sleep sleep : db.getSleepDao().queryForEq("user_id", "ann")) {
				sleeps.add(minute.format(sleep.getEndTime()));
			}
		}
		assertEquals(expectedSports, sports);
		assertEquals(expectedSleeps, sleeps);
	}

	@Test
	public void endMonthBeforeStartMonthIsRefused() throws Exception {
		DataManageActivity activity = start(DataManageActivity.class, null);
		AlertDialog dialog = openRangeDialog(activity);
		// Only the end month moves; the start keeps the value the dialog opened with.
		pickMonth(activity.endMonthButton, 1);
		dialog.findViewById(R.id.yes).performClick();
		idle();

		assertTrue(ShadowToast.showedToast(context.getString(R.string.txt_time_range_invalid)));
		// The dialog stays open and the screen stays up, so the range can still be corrected.
		assertTrue(dialog.isShowing());
		assertTrue(!activity.isFinishing());
	}

	@Test
	public void qqLoginHandedInIsBoundWithItsNicknameAndUnbindingClearsIt() throws Exception {
		Intent handedIn = new Intent(context, StartActivity.class).putExtra("openid", "A1B2C3D4E5")
				.putExtra("accesstoken", "token").putExtra("accesstokenexpiretime", "7776000");
		// StartActivity passes the login on to a next activity, and that intent is reused to open
		// DataManageActivity.
		Intent intent = shadowOf(start(StartActivity.class, handedIn)).getNextStartedActivity();
		DataManageActivity activity = start(DataManageActivity.class, intent);

		BindInfoLoader binding = new BindInfoLoader(context);
		assertEquals("A1B2C3D4E5", binding.getOpenId());
		String nickname = binding.loadQqLoginResponse().getUserInfo().getNickname();
		assertEquals(nickname, ((TextView) activity.findViewById(R.id.tv_user_nickname)).getText().toString());
		// Opening with the handed-in login binds it, shows the nickname and finishes the screen.
		assertTrue(activity.isFinishing());

		// A fresh screen without extras must read the stored binding back.
		activity = start(DataManageActivity.class, null);
		TextView nicknameView = (TextView) activity.findViewById(R.id.tv_user_nickname);
		assertEquals(nickname, nicknameView.getText().toString());
		// Clicking the QQ item while bound unbinds: the stored response is gone and the nickname
		// is blank.
		activity.findViewById(R.id.item_qq_login).performClick();
		assertNull(binding.loadQqLoginResponse());
		assertEquals("", nicknameView.getText().toString());
	}

	private <T extends Activity> T start(Class<T> type, Intent intent) {
		ActivityController<T> controller = Robolectric.buildActivity(type, intent);
		// Recorded so tearDown closes it.
		started.add(controller);
		return controller.setup().get();
	}

	/** Opens the reload dialog and chooses a month range. */
	private AlertDialog openRangeDialog(DataManageActivity activity) {
		// rangeclear is clicked on the newest dialog, the one item_clear_data opened, and that
		// same dialog is returned so its yes button can be clicked.
		activity.findViewById(R.id.item_clear_data).performClick();
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		dialog.findViewById(R.id.rangeclear).performClick();
		return dialog;
	}

	/** Picks the month monthsBack before this one in the wheel dialog of the button. */
	private void pickMonth(Button button, int monthsBack) {
		Calendar month = Calendar.getInstance();
		// Year wheel index 2 is this year, so the index is 2 minus the years back. For example, in
		// January two months back is November of last year: year index 1 and month index 10, since
		// Calendar.MONTH counts from 0.
		month.add(Calendar.MONTH, -monthsBack);
		button.performClick();
		AlertDialog wheels = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		((WheelView) wheels.findViewById(R.id.scrolltest))
				.setCurrentItem(2 - (Calendar.getInstance().get(Calendar.YEAR) - month.get(Calendar.YEAR)));
		((WheelView) wheels.findViewById(R.id.month)).setCurrentItem(month.get(Calendar.MONTH));
		wheels.findViewById(R.id.dialog_confirm_btn).performClick();
	}

	/** yyyyMMdd of the last day of the month monthsBack before this one. */
	private static String lastDay(int monthsBack) {
		Calendar day = Calendar.getInstance();
		day.add(Calendar.MONTH, -monthsBack);
		// getActualMaximum gives the month's own last day, for example 30 for April or 29 for a
		// leap-year February.
		day.set(Calendar.DAY_OF_MONTH, day.getActualMaximum(Calendar.DAY_OF_MONTH));
		return new SimpleDateFormat("yyyyMMdd").format(day.getTime());
	}

	private void idle() {
		// 600 ms per call, shorter than in the band tests, because the reload loop calls this up
		// to 300 times.
		shadowOf(context.getMainLooper()).idleFor(Duration.ofMillis(600));
	}

	private void post(String path, String json) throws Exception {
		HttpURLConnection c = (HttpURLConnection) new URL(server.url() + path).openConnection();
		c.setRequestMethod("POST");
		c.setDoOutput(true);
		OutputStream out = c.getOutputStream();
		out.write(json.getBytes("UTF-8"));
		out.close();
		// Fails the test unless the server accepted the record; closing the response body ends the
		// exchange.
		assertEquals(200, c.getResponseCode());
		c.getInputStream().close();
	}
}
