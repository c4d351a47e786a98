/*
 * Checks the step queries on fixed data. setUp writes five Sport rows for user anna around one
 * fixed local midnight and one row for a second user, bob. One test reads the day's slots and
 * totals through DailySportSummary. The other reads per-day totals through DailyStepHistory and
 * the per-month average through MonthlyStepAverage. Rows just before and just after the day, and
 * the other user's row, must not leak into the results.
 */
package com.ixdevia.iwan2.module.sport.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.ixdevia.iwan2.common.db.DatabaseHelper;
import com.ixdevia.iwan2.common.db.entity.Sport;
import com.ixdevia.iwan2.common.db.entity.User;
import com.ixdevia.iwan2.common.sync.AccountStore;
import com.j256.ormlite.android.apptools.OpenHelperManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.sql.SQLException;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SportQueriesTest {
	private Context context;
	private DatabaseHelper helper;
	private User user;
	/**
	 * A fixed local midnight that every row offset is measured from.
	 */
	private Calendar day;

	@Before
	public void setUp() throws SQLException {
		context = RuntimeEnvironment.getApplication();
		new AccountStore(context).saveAccount("anna", "secret");
		helper = DatabaseHelper.getDataBaseHelper2(context);
		user = new User();
		user.setId("anna");
		user.setHeight("180");
		user.setWeight("60");
		helper.getUserDao().create(user);
		User other = new User();
		other.setId("bob");
		// Bob has no height or weight. His single row of 9999 shows up in any total that fails to
		// filter by user.
		helper.getUserDao().create(other);
		day = Calendar.getInstance();
		// This set call leaves milliseconds untouched, so the next line clears them to land
		// exactly on midnight.
		day.set(2024, Calendar.MARCH, 12, 0, 0, 0);
		day.set(Calendar.MILLISECOND, 0);

		// These two aerobic rows, at 08:00 and 08:05, are expected to merge into one slot of 1300
		// steps.
		sport(user, 0, 8 * 60, 600, 400, true);
		sport(user, 0, 8 * 60 + 5, 700, 500, true);
		sport(user, 0, 12 * 60, 400, 300, false);
		// 23:50 on the previous day and 00:00 on the next day sit on either side of the tested
		// day's bounds.
		sport(user, -1, 23 * 60 + 50, 3000, 2000, false);
		sport(user, 1, 0, 5000, 4000, false);
		sport(other, 0, 9 * 60, 9999, 9999, false);
	}

	@After
	public void tearDown() {
		OpenHelperManager.releaseHelper();
	}

	private void sport(User owner, int dayOffset, int minute, int steps, int distance, boolean aerobics)
			throws SQLException {
		// Cloned so that the shared day field is never shifted.
		Calendar c = (Calendar) day.clone();
		c.add(Calendar.DAY_OF_MONTH, dayOffset);
		c.add(Calendar.MINUTE, minute);
		Sport sport = new Sport();
		sport.setUser(owner);
		sport.setStartTime(c.getTime());
		sport.setStepCount(steps);
		sport.setDistance(distance);
		// Calories are the same for every row. The day summary computes its calories from steps
		// and body size instead of summing this field.
		sport.setCalorie(10f);
		sport.setAerobics(aerobics);
		helper.getSportDao().create(sport);
	}

	@Test
	public void daySummaryTotalsTheUsersSlotsOfThatDay() throws SQLException {
		DailySportSummary summary = new DailySportSummary(context, helper, day.getTime());
		summary.loadSummary();

		List<Sport> slots = summary.getSports();
		// Two slots: the merged 08:00 to 08:05 slot and the 12:00 slot.
		assertEquals(2, slots.size());
		assertEquals(1300, slots.get(0).getStepCount().intValue());
		assertTrue(slots.get(0).getAerobics());
		// 600 + 700 + 400 = 1700. Only anna's rows from this day count.
		assertEquals(1700, summary.totalSteps);
		// Active steps count only aerobic rows: 600 + 700 = 1300.
		assertEquals(1300, summary.activeSteps);
		// 400 + 500 + 300 = 1200.
		assertEquals(1200, summary.distance);
		// Calories come from anna's weight of 60, height of 180 and the 1700 total steps.
		assertEquals(SportGoalCalculator.estimateCalories(60, 180, 1700), summary.calories);
	}

	@Test
	public void historyAndMonthlyAverageSumEachLocalDay() throws SQLException {
		Calendar end = (Calendar) day.clone();
		end.add(Calendar.DAY_OF_MONTH, 2);
		Calendar start = (Calendar) day.clone();
		start.add(Calendar.DAY_OF_MONTH, -1);
		// The range runs from the day before to two days after. The constructor's date is today,
		// yet the range given here decides which days load.
		List<DailyStepEntry> days = new DailyStepHistory(context, helper, new Date())
				.loadHistory(start.getTime(), end.getTime());

		// One entry per day that has rows: the day before (3000), the day (1700) and the day after
		// (5000). Bob's 9999 is absent.
		assertEquals(3, days.size());
		assertEquals(3000, days.get(0).steps);
		assertEquals(1700, days.get(1).steps);
		// An entry's date is the local midnight of its day.
		assertEquals(day.getTime(), days.get(1).date);
		assertEquals(5000, days.get(2).steps);

		List<DailyStepEntry> months = new MonthlyStepAverage(context, helper, new Date())
				.loadMonthlyAverages();
		// All the rows fall in one calendar month, so there is a single entry.
		assertEquals(1, months.size());
		// The average divides by the three days that have rows, not by the days of the month: 9700
		// / 3 = 3233 in integer division.
		assertEquals((3000 + 1700 + 5000) / 3, months.get(0).steps);
	}
}
