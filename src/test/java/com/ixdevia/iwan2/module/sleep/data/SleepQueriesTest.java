/*
 * Tests the daily and weekly sleep queries against rows written straight to the database for one
 * user. setUp stores the account and user, fixes a reference midnight, and adds three sleeps.
 * These are a 420-minute night ending that morning with five state spans, a 30-minute nap that
 * afternoon, and an 8-hour night ending the day before. Sleep times are minute offsets from that
 * midnight, set through at(). Each test builds its query object from the same helper and day.
 */
package com.ixdevia.iwan2.module.sleep.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.ixdevia.iwan2.common.db.DatabaseHelper;
import com.ixdevia.iwan2.common.db.entity.Sleep;
import com.ixdevia.iwan2.common.db.entity.SleepState;
import com.ixdevia.iwan2.common.db.entity.User;
import com.ixdevia.iwan2.common.sync.AccountStore;
import com.ixdevia.iwan2.util.CalendarUtil;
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
public class SleepQueriesTest {
	private Context context;
	private DatabaseHelper helper;
	private User user;
	private Calendar day;

	@Before
	public void setUp() throws SQLException {
		context = RuntimeEnvironment.getApplication();
		new AccountStore(context).saveAccount("anna", "secret");
		helper = DatabaseHelper.getDataBaseHelper2(context);
		user = new User();
		user.setId("anna");
		helper.getUserDao().create(user);
		// The reference day is fixed at exact midnight, so offsets map to clock times that do not
		// depend on when the test runs.
		day = Calendar.getInstance();
		day.set(2024, Calendar.MARCH, 12, 0, 0, 0);
		day.set(Calendar.MILLISECOND, 0);

		// the night ending on the 12th at 07:00, 420 minutes, and a 30-minute nap that day
		Sleep night = sleep(-60, 7 * 60, 420);
		// The state spans are insleep 30, deep 120, shallow 240, dream 60 and wake 30 minutes,
		// which sum to 480. The stored total is 420.
		state(night, -60, -30, SleepState.State.insleep);
		state(night, -30, 90, SleepState.State.deep);
		state(night, 90, 330, SleepState.State.shallow);
		state(night, 330, 390, SleepState.State.dream);
		state(night, 390, 420, SleepState.State.wake);
		sleep(13 * 60, 13 * 60 + 30, 30);
		// the night before, ending on the 11th
		sleep(-25 * 60, -17 * 60, 480);
	}

	@After
	public void tearDown() {
		OpenHelperManager.releaseHelper();
	}

	/**
	 * Negative offsets reach back into the previous day. For example, -60 is 23:00 on the evening
	 * before.
	 */
	private Date at(int minute) {
		Calendar c = (Calendar) day.clone();
		c.add(Calendar.MINUTE, minute);
		return c.getTime();
	}

	private Sleep sleep(int start, int end, int minutes) throws SQLException {
		Sleep sleep = new Sleep();
		sleep.setUser(user);
		sleep.setStartTime(at(start));
		sleep.setEndTime(at(end));
		// The total is stored as given and not worked out from the start and end times.
		sleep.setTotalDuration(minutes);
		sleep.setScore(84.6f);
		helper.getSleepDao().create(sleep);
		return sleep;
	}

	private void state(Sleep sleep, int start, int end, SleepState.State value) throws SQLException {
		SleepState state = new SleepState();
		state.setSleep(sleep);
		state.setStartTime(at(start));
		state.setEndTime(at(end));
		state.setState(value);
		helper.getSleepStateDao().create(state);
	}

	@Test
	public void dayStatsTakeTheLongestSleepAndItsStateMinutes() throws SQLException {
		// For the day, the night of 420 minutes is expected over the 30-minute nap.
		DailySleepStats stats = new DailySleepStats(context, helper, day.getTime());
		Sleep sleep = stats.queryDaySleep();

		assertEquals(420, sleep.getTotalDuration().intValue());
		assertEquals(5, sleep.getSleepStates().size());
		// deep 120 of 420 minutes
		assertEquals("28%", stats.getEfficiencyText());
		// The shallow span runs from minute 90 to 330, which is 240 minutes.
		assertTrue(stats.getShallowText().endsWith(CalendarUtil.formatDuration(240)));
		// wake and insleep together
		assertTrue(stats.getAwakeText().endsWith(CalendarUtil.formatDuration(60)));
	}

	@Test
	public void weeklyReportSumsEachWakeDay() throws SQLException {
		// The window runs from six days before the reference day to the day after, so it covers
		// both nights.
		Calendar end = (Calendar) day.clone();
		end.add(Calendar.DAY_OF_MONTH, 1);
		Calendar start = (Calendar) day.clone();
		start.add(Calendar.DAY_OF_MONTH, -6);
		WeeklySleepReport report = new WeeklySleepReport(context, helper, day.getTime());
		List<SleepDayRecord> days = report.queryWeeklySleep(start.getTime(), end.getTime());

		// Days are grouped by the day each sleep ends and listed oldest first. The earlier day has
		// 480 minutes, and the reference day has 420 + 30 = 450.
		assertEquals(2, days.size());
		assertEquals(480, days.get(0).totalDuration);
		assertEquals(450, days.get(1).totalDuration);
		// The day record carries the midnight at the start of its day.
		assertEquals(day.getTime(), days.get(1).date);
	}
}
