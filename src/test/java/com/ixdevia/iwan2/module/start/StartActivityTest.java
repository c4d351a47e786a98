package com.ixdevia.iwan2.module.start;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.ixdevia.iwan2.R;
import com.ixdevia.iwan2.common.api.http.HttpClient;
import com.ixdevia.iwan2.common.db.DatabaseHelper;
import com.ixdevia.iwan2.common.db.entity.Other;
import com.ixdevia.iwan2.common.db.entity.Sleep;
import com.ixdevia.iwan2.common.db.entity.SleepState;
import com.ixdevia.iwan2.common.db.entity.Sport;
import com.ixdevia.iwan2.common.db.entity.User;
import com.ixdevia.iwan2.common.sync.AccountStore;
import com.ixdevia.iwan2.common.sync.OtherManager;
import com.ixdevia.iwan2.module.MainActivity;
import com.ixdevia.iwan2.module.alarmclock.AlertActivity;
import com.ixdevia.iwan2.module.main.Main4Activity;
import com.ixdevia.iwan2.module.sport.SportActivity;
import com.ixdevia.iwan2.module.sport.data.SportGoalCalculator;
import com.ixdevia.iwan2.module.userinfo.LoginActivity;
import com.ixdevia.iwan2.util.PasswordEncoder;
import com.j256.ormlite.android.apptools.OpenHelperManager;

import host.BandStandIn;
import host.ServerStandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The start through the manifest's launcher, with the server and band stand-ins. */
@RunWith(RobolectricTestRunner.class)
public class StartActivityTest {

	private Application app;
	private ServerStandIn server;
	private DatabaseHelper db;

	@Before
	public void setUp() throws Exception {
		app = RuntimeEnvironment.getApplication();
		server = new ServerStandIn(0, null);
		server.start();
		HttpClient.setServers(server.url() + "/api", server.url() + "/intel");
		BandStandIn.install(app);
		db = DatabaseHelper.getDataBaseHelper2(app);
	}

	@After
	public void tearDown() {
		server.stop();
		// The screens keep their helper: the next test takes a new database.
		db.close();
		// Clears ORMLite's shared helper so the next getHelper call builds a fresh one.
		OpenHelperManager.setHelper(null);
	}

	@Test
	public void newUserIsRoutedToLogin() throws Exception {
		// With no saved account, the launcher goes straight on to LoginActivity.
		assertEquals(LoginActivity.class.getName(), launch().getComponent().getClassName());
	}

	@Test
	public void loginWithEmptyPasswordIsRefused() throws Exception {
		Activity login = open(launch());
		((EditText) login.findViewById(R.id.login_username)).setText("ann");
		// Only a username is entered. The password field stays empty.
		login.findViewById(R.id.btn_login).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(ShadowToast.showedToast(app.getString(R.string.input_password)));
		// The refusal must not start any activity.
		assertEquals(null, shadowOf(app).getNextStartedActivity());
	}

	@Test
	public void registeringKeepsTheEncodedPasswordWhenTheFocusMovesBeforeTheReply() throws Exception {
		Activity login = open(launch());
		// Opens the register form on the same login activity.
		login.findViewById(R.id.login_register).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		((EditText) login.findViewById(R.id.username_et)).setText("bea_1");
		((EditText) login.findViewById(R.id.password_et)).setText("secret1");
		((EditText) login.findViewById(R.id.c_password_et)).setText("secret1");
		((EditText) login.findViewById(R.id.e_mail_et)).setText("bea@example.com");
		login.findViewById(R.id.register_button).performClick();
		View email = login.findViewById(R.id.e_mail_et);
		// Fires the email field's focus listener after the register click, before the server's
		// reply has arrived.
		email.getOnFocusChangeListener().onFocusChange(email, true);
		// Polls for at most 300 rounds of idle plus 10 ms sleep, so the reply from the server
		// thread can land. It stops as soon as the login screen finishes.
		for (int i = 0; i < 300 && !login.isFinishing(); i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(10);
		}
		assertTrue(login.isFinishing());
		// The saved password must be the encoded form, even though the focus change happened in
		// between.
		assertEquals(PasswordEncoder.encode("secret1"), new AccountStore(app).loadAccount().getPassword());
	}

	@Test
	public void registeredUserLandsOnTheDaySummary() throws Exception {
		seedUser();
		addDay(0, 8000, 450, 90);
		Intent main = launch();
		assertEquals(Main4Activity.class.getName(), main.getComponent().getClassName());
		ViewPager pager = (ViewPager) open(main).findViewById(R.id.viewpager);
		View today = page(pager, pager.getCurrentItem());
		// Calories shown are estimated from weight 70, height 170 and 8000 steps.
		assertEquals(kcal(8000), text(today, R.id.home_day_kcal));
		// 450 minutes is shown as 7h30'.
		assertEquals("7h30'", text(today, R.id.home_day_sleep_time));
		// 90 deep minutes out of 450 is 20%.
		assertEquals("20%", text(today, R.id.home_day_evaluation));
	}

	@Test
	public void theOtherSummaryScreenShowsTheNightsScore() throws Exception {
		seedUser();
		addDay(0, 8000, 450, 90);
		Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		ViewPager pager = (ViewPager) main.findViewById(R.id.pager);
		// A stored score of 8 appears as "80".
		assertEquals("80", text(page(pager, pager.getCurrentItem()), R.id.sleepScore));
	}

	@Test
	public void swipingToYesterdayShowsYesterdaysFiguresAndTheDateGoesBackToToday() throws Exception {
		seedUser();
		// Yesterday has 360 minutes of sleep, shown below as 6h0' with unpadded minutes.
		addDay(-1, 5000, 360, 120);
		addDay(0, 8000, 450, 90);
		Activity main = open(launch());
		ViewPager pager = (ViewPager) main.findViewById(R.id.viewpager);
		int today = pager.getCurrentItem();
		// One page left of today is yesterday.
		pager.setCurrentItem(today - 1);
		shadowOf(Looper.getMainLooper()).idle();
		View yesterday = page(pager, pager.getCurrentItem());
		assertEquals(kcal(5000), text(yesterday, R.id.home_day_kcal));
		assertEquals("6h0'", text(yesterday, R.id.home_day_sleep_time));
		View date = main.findViewById(R.id.home_day_date);
		assertEquals(new SimpleDateFormat("yyyy/MM/dd").format(day(-1)), text(date.getRootView(), R.id.home_day_date));

		// Tapping the date must move the pager back to today and reset the date text.
		date.performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(today, pager.getCurrentItem());
		assertEquals(new SimpleDateFormat("yyyy/MM/dd").format(day(0)), text(date.getRootView(), R.id.home_day_date));
	}

	@Test
	public void sportCardOpensSportDetail() throws Exception {
		seedUser();
		addDay(0, 8000, 450, 90);
		ViewPager pager = (ViewPager) open(launch()).findViewById(R.id.viewpager);
		page(pager, pager.getCurrentItem()).findViewById(R.id.home_day_step_r).performClick();
		assertEquals(SportActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void dragFromLeftEdgeShowsMenuAndRemindersOpensItsScreen() throws Exception {
		seedUser();
		Activity main = open(launch());
		// The drag runs at half the window's height, from x = 5 near the left edge to x = 150.
		int y = main.getWindow().getDecorView().getHeight() / 2;
		touch(main, MotionEvent.ACTION_DOWN, 5, y);
		touch(main, MotionEvent.ACTION_MOVE, 150, y);
		touch(main, MotionEvent.ACTION_UP, 150, y);
		shadowOf(Looper.getMainLooper()).idle();
		ListView menu = (ListView) main.findViewById(R.id.c_menu_fragment_container).findViewById(R.id.list);
		View reminders = null;
		// Only rows already laid out are children of the ListView, so the label must be on screen
		// to be found.
		for (int i = 0; i < menu.getChildCount(); i++) {
			if ("Reminders".equals(text(menu.getChildAt(i), R.id.title))) {
				reminders = menu.getChildAt(i);
			}
		}
		assertTrue("menu rows shown", reminders != null && reminders.isShown());
		int[] at = new int[2];
		reminders.getLocationInWindow(at);
		// Taps 20 px inside the row's top-left corner.
		touch(main, MotionEvent.ACTION_DOWN, at[0] + 20, at[1] + 20);
		touch(main, MotionEvent.ACTION_UP, at[0] + 20, at[1] + 20);
		// Moves the main looper clock on by one second, so delayed posted work runs before the
		// started activity is checked.
		shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
		assertEquals(AlertActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
	}

	/** Starts the manifest's MAIN/LAUNCHER activity; returns what it starts. */
	private Intent launch() throws Exception {
		// Restricted to this app's package, so only the manifest's own launcher entry resolves.
		Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
		ResolveInfo launcher = app.getPackageManager().resolveActivity(intent, 0);
		intent.setClassName(app, launcher.activityInfo.name);
		open(intent);
		// Null when the launcher started nothing, and callers then fail on getComponent.
		return shadowOf(app).getNextStartedActivity();
	}

	@SuppressWarnings("unchecked")
	private Activity open(Intent intent) throws Exception {
		// The class name comes from the intent's component, so the intent must name an explicit
		// component.
		Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
		Activity activity = Robolectric.buildActivity(type, intent).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		return activity;
	}

	private void seedUser() throws Exception {
		AccountStore store = new AccountStore(app);
		store.saveAccount("ann", "pw");
		// The stored account with auto login set is what sends the launcher to Main4Activity
		// instead of login.
		store.setAutoLogin(true);
		User user = new User();
		user.setId("ann");
		user.setHeight("170");
		user.setWeight("70");
		user.setIsEmpty(false);
		db.getUserDao().create(user);
		// isFirst saved as "0".
		new OtherManager(app, db).saveOther(user, Other.Type.isFirst, "0");
	}

	/** A day's steps at 9:00 and a night ending that morning at 7:00, with its deep part. */
	private void addDay(int offset, int steps, int sleepMinutes, int deepMinutes) throws Exception {
		User user = db.getUserDao().queryForId("ann");
		Date morning = day(offset);
		Sport sport = new Sport();
		sport.setUser(user);
		// The day's steps span 09:00 to 10:00 of the offset day.
		sport.setStartTime(new Date(morning.getTime() + 9 * 3600000L));
		sport.setEndTime(new Date(morning.getTime() + 10 * 3600000L));
		sport.setStepCount(steps);
		db.getSportDao().create(sport);
		Date end = new Date(morning.getTime() + 7 * 3600000L);
		// The night ends at 07:00 and starts sleepMinutes earlier. For 450 minutes that is 23:30
		// on the previous evening.
		Date start = new Date(end.getTime() - sleepMinutes * 60000L);
		Sleep sleep = new Sleep();
		sleep.setUser(user);
		sleep.setStartTime(start);
		sleep.setEndTime(end);
		sleep.setTotalDuration(sleepMinutes);
		sleep.setScore(8f);
		db.getSleepDao().create(sleep);
		SleepState deep = new SleepState();
		deep.setSleep(sleep);
		deep.setStartTime(start);
		// The deep phase starts with the night and lasts deepMinutes.
		deep.setEndTime(new Date(start.getTime() + deepMinutes * 60000L));
		deep.setState(SleepState.State.deep);
		db.getSleepStateDao().create(deep);
	}

	private static Date day(int offset) {
		Calendar c = Calendar.getInstance();
		c.set(Calendar.HOUR_OF_DAY, 0);
		c.set(Calendar.MINUTE, 0);
		c.set(Calendar.SECOND, 0);
		c.set(Calendar.MILLISECOND, 0);
		c.add(Calendar.DATE, offset);
		return c.getTime();
	}

	private static String kcal(int steps) {
		// The weight and height match seedUser's user, so the figures line up with what the screen
		// computes.
		return String.valueOf(SportGoalCalculator.estimateCalories(70d, 170, steps));
	}

	private static View page(ViewPager pager, int position) {
		for (int i = 0; i < pager.getChildCount(); i++) {
			// Pages are matched by their tag holding the Integer position. A page the pager has
			// not attached as a child is not found.
			if (Integer.valueOf(position).equals(pager.getChildAt(i).getTag())) {
				return pager.getChildAt(i);
			}
		}
		throw new AssertionError("no page " + position);
	}

	private static void touch(Activity activity, int action, float x, float y) {
		long now = SystemClock.uptimeMillis();
		// Down time and event time are both now, and the event is recycled once dispatched.
		MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
		activity.dispatchTouchEvent(event);
		event.recycle();
	}

	private static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}
}
