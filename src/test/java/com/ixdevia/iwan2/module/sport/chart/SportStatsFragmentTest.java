/*
 * Checks the landscape week and month step charts of SportActivity against step rows written
 * straight into the database. putSteps saves an account, a user and four Sport rows over the last
 * three days, and open builds the activity with today's midnight in its intent and then checks one
 * tab's radio button. values turns a chart's main series into a map from x to value, so a test can
 * look a point up by the millisecond value that day(n) returns. The rows must exist before any
 * test opens the activity, and each test stores its controller so that tearDown can destroy it.
 * SportChartView2Test reuses putSteps, open and day.
 */
package com.ixdevia.iwan2.module.sport.chart;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.widget.RadioButton;
import android.widget.TabHost;
import android.widget.TextView;

import com.ixdevia.iwan2.R;
import com.ixdevia.iwan2.common.db.DatabaseHelper;
import com.ixdevia.iwan2.common.db.entity.Sport;
import com.ixdevia.iwan2.common.db.entity.User;
import com.ixdevia.iwan2.common.sync.AccountStore;
import com.ixdevia.iwan2.module.sport.SportActivity;
import com.ixdevia.iwan2.module.sport.widget.SportChartView2;
import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.soldario.aiCharts.layout.DataPoint;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The landscape sport charts, from step rows put in the database. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "land")
public class SportStatsFragmentTest {
	/**
	 * Set by each test through open; tearDown destroys it.
	 */
	ActivityController<SportActivity> controller;

	@Before
	public void setUp() throws Exception {
		// Runs before every test, so each test's activity reads the same three days of rows.
		putSteps();
	}

	@After
	public void tearDown() {
		controller.destroy();
	}

	/** Steps of three days for the signed-in user: 300 + 200 two days ago, 1000 yesterday, 50 today. */
	public static void putSteps() throws Exception {
		// The account id matches the user row below, so the rows belong to the signed-in user.
		new AccountStore(RuntimeEnvironment.getApplication()).saveAccount("walker", "secret");
		DatabaseHelper helper = DatabaseHelper.getDataBaseHelper2(RuntimeEnvironment.getApplication());
		User user = new User();
		user.setId("walker");
		user.setHeight("170");
		user.setWeight("60");
		helper.getUserDao().create(user);
		// Two rows on the same day, at 12:00 and 12:15, so the week chart must add them: 300 + 200
		// = 500.
		addSteps(helper, user, -2, 12 * 60, 300);
		addSteps(helper, user, -2, 12 * 60 + 15, 200);
		addSteps(helper, user, -1, 9 * 60, 1000);
		addSteps(helper, user, 0, 8 * 60, 50);
		OpenHelperManager.releaseHelper();
	}

	/**
	 * day is an offset in days from today and minute counts from that day's midnight. For example,
	 * (-1, 9 * 60) starts the row yesterday at 09:00.
	 */
	static void addSteps(DatabaseHelper helper, User user, int day, int minute, int steps) throws Exception {
		Calendar c = Calendar.getInstance();
		c.setTimeInMillis(day(day));
		c.add(Calendar.MINUTE, minute);
		Sport sport = new Sport();
		sport.setUser(user);
		sport.setStartTime(c.getTime());
		// Each row lasts 15 minutes, so the 12:00 and 12:15 rows meet without overlapping.
		sport.setEndTime(new Date(c.getTimeInMillis() + 15 * 60 * 1000));
		sport.setStepCount(steps);
		// Integer division for distance and float division for calories: 300 steps give distance
		// 150 and 15.0 calories.
		sport.setDistance(steps / 2);
		sport.setCalorie(steps / 20f);
		helper.getSportDao().create(sport);
	}

	/** Opens the landscape charts on today and checks a tab's button. */
	public static ActivityController<SportActivity> open(int tab) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), SportActivity.class);
		// Today's midnight goes in under "key1". It is the day the charts open on.
		intent.putExtra("key1", new Date(day(0)));
		// setup() drives the activity through create, start and resume before the tab is switched.
		ActivityController<SportActivity> controller = Robolectric.buildActivity(SportActivity.class, intent).setup();
		((RadioButton) controller.get().findViewById(tab)).setChecked(true);
		return controller;
	}

	/**
	 * Keys are the x values cast to long, and lookups use day(n), so a point must sit exactly on a
	 * day's start. A missing day returns null, and unboxing it in assertEquals throws a
	 * NullPointerException. Points with the same x keep only the last value.
	 */
	static Map<Long, Double> values(SportChartView2 chart) {
		Map<Long, Double> result = new HashMap<Long, Double>();
		for (DataPoint point : chart.getMainSeries().getPointList()) {
			result.put((long) point.getX(), point.getValue(0));
		}
		return result;
	}

	/** @return the start of the day offset days from today. */
	public static long day(int offset) {
		// Clears the time fields before shifting, so the result is always a local midnight. Adding
		// to DAY_OF_MONTH rolls across month and year ends.
		Calendar c = Calendar.getInstance();
		c.set(Calendar.HOUR_OF_DAY, 0);
		c.set(Calendar.MINUTE, 0);
		c.set(Calendar.SECOND, 0);
		c.set(Calendar.MILLISECOND, 0);
		c.add(Calendar.DAY_OF_MONTH, offset);
		return c.getTimeInMillis();
	}

	@Test
	public void weekChartShowsTheDailyTotals() {
		controller = open(R.id.tab_menu_week);
		SportActivity activity = controller.get();

		Map<Long, Double> points = values((SportChartView2) activity.findViewById(R.id.chart_week));
		// 500 is the sum of the two rows from two days ago.
		assertEquals(500, points.get(day(-2)), 0);
		assertEquals(1000, points.get(day(-1)), 0);
		assertEquals(50, points.get(day(0)), 0);
		// Three days ago has no rows, yet a zero point must still exist there.
		assertEquals(0, points.get(day(-3)), 0);
	}

	@Test
	public void monthTabShowsTheLast30Days() {
		controller = open(R.id.tab_menu_month);
		SportActivity activity = controller.get();
		// Checking the radio button must also switch the TabHost to the tab tagged "month".
		assertEquals("month", ((TabHost) activity.findViewById(android.R.id.tabhost)).getCurrentTabTag());

		// The month data is read from the view whose id is chart_day.
		SportChartView2 chart = (SportChartView2) activity.findViewById(R.id.chart_day);
		// The axis starts 29 days back, so with today included the range spans 30 days.
		assertEquals(day(-29), chart.getAreas().get(0).getPrimaryAxis().getScale().getMin(), 0);
		assertEquals(1000, values(chart).get(day(-1)), 0);
		// drawing reports the visible days: 1550 steps over 30 days
		chart.draw(new Canvas(Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888)));
		// Drawing fills the labels. The expected 51 is 1550 / 30 = 51.67, truncated, where 1550 =
		// 500 + 1000 + 50.
		assertEquals(activity.getString(R.string.sport_tip_count_header) + 51,
				((TextView) activity.findViewById(R.id.label_date)).getText().toString());
		// The activity label must hold a range with " ~ " between its two ends.
		assertTrue(((TextView) activity.findViewById(R.id.label_activity)).getText().toString().contains(" ~ "));
	}
}
