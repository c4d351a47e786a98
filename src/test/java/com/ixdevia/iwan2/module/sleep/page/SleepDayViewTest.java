/*
 * Puts one night into the database and opens SleepActivity on the landscape day page for today.
 * The sleep starts at 23:00 the evening before and addState lays its state spans out in minutes
 * from that start. The test then finds the pager's current page by its tag. It checks the duration
 * texts shown on that page and the per-minute points in the chart's deep and shallow series.
 */
package com.ixdevia.iwan2.module.sleep.page;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.ixdevia.iwan2.R;
import com.ixdevia.iwan2.common.db.DatabaseHelper;
import com.ixdevia.iwan2.common.db.entity.Sleep;
import com.ixdevia.iwan2.common.db.entity.SleepState;
import com.ixdevia.iwan2.common.db.entity.User;
import com.ixdevia.iwan2.common.sync.AccountStore;
import com.ixdevia.iwan2.module.sleep.SleepActivity;
import com.ixdevia.iwan2.module.sleep.widget.SleepChartView1;
import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.soldario.aiCharts.layout.DataPoint;
import com.soldario.aiCharts.layout.Series;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.Calendar;
import java.util.Date;

import static org.junit.Assert.assertEquals;

/** The landscape day page of the sleep charts, from a night put in the database. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "land")
public class SleepDayViewTest {
	Calendar today;
	DatabaseHelper helper;
	Sleep sleep;

	/**
	 * Offsets are minutes from the sleep's start. The long factor makes the millisecond product
	 * long, so 480 becomes 28,800,000 ms.
	 */
	void addState(SleepState.State state, int fromMinute, int toMinute) throws Exception {
		SleepState row = new SleepState();
		row.setSleep(this.sleep);
		row.setStartTime(new Date(this.sleep.getStartTime().getTime() + fromMinute * 60000L));
		row.setEndTime(new Date(this.sleep.getStartTime().getTime() + toMinute * 60000L));
		row.setState(state);
		this.helper.getSleepStateDao().create(row);
	}

	/**
	 * Counts only points with a positive first value. With one point per minute, a 90-minute deep
	 * span gives 90.
	 */
	static int count(Series series) {
		int result = 0;
		for (DataPoint point : series.getPointList()) {
			if (point.getValue(0) > 0) {
				result++;
			}
		}
		return result;
	}

	@Test
	public void dayPageShowsTheDeepAndLightMinutes() throws Exception {
		new AccountStore(RuntimeEnvironment.getApplication()).saveAccount("sleeper", "secret");
		helper = DatabaseHelper.getDataBaseHelper2(RuntimeEnvironment.getApplication());
		User user = new User();
		user.setId("sleeper");
		helper.getUserDao().create(user);
		// Today's local midnight, which the sleep times are built from and which goes to the
		// activity as its day.
		today = Calendar.getInstance();
		today.set(Calendar.HOUR_OF_DAY, 0);
		today.set(Calendar.MINUTE, 0);
		today.set(Calendar.SECOND, 0);
		today.set(Calendar.MILLISECOND, 0);
		// 23:00 to 07:00: 90 minutes deep, 300 light, 60 dream, 30 awake
		sleep = new Sleep();
		sleep.setUser(user);
		// Starting 60 minutes before midnight gives 23:00, and ending 7 hours after gives 07:00, a
		// total of 480 minutes.
		sleep.setStartTime(new Date(today.getTimeInMillis() - 60 * 60000L));
		sleep.setEndTime(new Date(today.getTimeInMillis() + 7 * 60 * 60000L));
		sleep.setTotalDuration(480);
		sleep.setScore(8f);
		helper.getSleepDao().create(sleep);
		addState(SleepState.State.deep, 0, 90);
		addState(SleepState.State.shallow, 90, 390);
		addState(SleepState.State.dream, 390, 450);
		addState(SleepState.State.wake, 450, 480);
		OpenHelperManager.releaseHelper();

		Intent intent = new Intent(RuntimeEnvironment.getApplication(), SleepActivity.class);
		// The day to show is passed in the "key1" extra.
		intent.putExtra("key1", today.getTime());
		ActivityController<SleepActivity> controller = Robolectric.buildActivity(SleepActivity.class, intent).setup();
		SleepActivity activity = controller.get();
		ViewPager pager = (ViewPager) activity.findViewById(R.id.sleep_day_pager);
		// Pager pages are tagged with their position, so the current item's tag finds the page
		// that is shown.
		SleepDayView page = (SleepDayView) pager.findViewWithTag(Integer.valueOf(pager.getCurrentItem()));

		// The 300 shallow minutes show as "05h00'" in sleep_rem_text, after the shallow label.
		assertEquals(activity.getString(R.string.report_sleep_shallow) + ":05h00'",
				((TextView) page.findViewById(R.id.sleep_rem_text)).getText().toString());
		// The 90 deep minutes show as "01h30'" in sleep_awake_text.
		assertEquals(activity.getString(R.string.report_sleep_deep) + ":01h30'",
				((TextView) page.findViewById(R.id.sleep_awake_text)).getText().toString());
		SleepChartView1 chart = (SleepChartView1) page.findViewById(R.id.sleep_status_chart);
		// The chart has one positive point per minute in each state: 90 deep and 300 shallow.
		assertEquals(90, count(chart.deepSeries));
		assertEquals(300, count(chart.shallowSeries));
		controller.destroy();
	}
}
