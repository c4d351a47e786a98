/*
 * Loads the longest sleep that ends on a given day for the current user and turns it into display
 * strings. queryDaySleep must run first. It fills todaySleep, score and the per-stage durations
 * that every text getter reads. Until it runs, those getters show zero durations, a zero score and
 * a summary of 00h00'. Stage durations come from SleepStateQuery, grouped by the sleep's state
 * labels.
 */
package com.ixdevia.iwan2.module.sleep.data;

import android.content.Context;

import com.ixdevia.iwan2.R;
import com.ixdevia.iwan2.common.db.DatabaseHelper;
import com.ixdevia.iwan2.common.db.entity.Sleep;
import com.ixdevia.iwan2.common.db.entity.SleepState.State;
import com.ixdevia.iwan2.common.db.entity.User;
import com.ixdevia.iwan2.common.sync.AimRecord;
import com.ixdevia.iwan2.common.sync.SleepStateQuery;
import com.ixdevia.iwan2.common.sync.UserManager;
import com.ixdevia.iwan2.util.CalendarUtil;
import com.j256.ormlite.dao.Dao;

import java.sql.SQLException;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * 每天的睡眠统计
 * 
 */
public class DailySleepStats {
	private Context c;
	private DatabaseHelper helper;
	private Dao<Sleep, Integer> sleepDao;
	public Date date;
	public Sleep todaySleep;
	private float score;
	private int shallowDuration;
	private int deepDuration;
	private int dreamDuration;
	/**
	 * Unlike the other stage fields, this one is added to, because both wake and insleep records
	 * feed it.
	 */
	private int awakeDuration = 0;
	private int efficiency;

	public DailySleepStats(Context context, DatabaseHelper dh, Date date) {
		this.c = context;
		this.helper = dh;
		this.sleepDao = helper.getSleepDao();
		this.date = date;
	}

	public Sleep queryDaySleep() throws SQLException {
		User user = new UserManager(c, helper).getCurrentUser();
		if (user == null)
			return null;
		// The search window is [date, date + 1 day). It covers one calendar day only when date is
		// at midnight; otherwise it is the 24 hours from date.
		Calendar nextDay = Calendar.getInstance();
		nextDay.setTime(date);
		nextDay.add(Calendar.DAY_OF_MONTH, 1);
		// 取当天最长的一段睡眠
		todaySleep = sleepDao
				.queryBuilder()
				.orderBy("totalDuration", false)
				.where().eq("user_id", user.getId()).and()
				.ge("endTime", date).and().lt("endTime", nextDay.getTime())
				.queryForFirst();

		// When no sleep ended in the window, the score and stage fields keep whatever values they
		// held before.
		if (todaySleep == null) {
			return null;
		}
		// 取睡眠得分，按0显示
		score = todaySleep.getScore() == null ? 0 : todaySleep.getScore().floatValue();
		// 统计睡眠各期时长
		List<AimRecord> results = new SleepStateQuery(c, helper)
				.queryDurationByState(todaySleep);
		for (AimRecord ai : results)
			switch (State.valueOf(ai.label)) {
			case wake:
			case insleep:
				awakeDuration += ai.id;
				break;
			case shallow:
				shallowDuration = ai.id;
				break;
			case deep:
				deepDuration = ai.id;
				break;
			case dream:
				dreamDuration = ai.id;
			}
		// Deep sleep as a whole percentage of the total duration, using integer division: deep 120
		// and total 480 give 12000 / 480 = 25. A null or zero total gives 0 and avoids dividing by
		// zero.
		efficiency = todaySleep.getTotalDuration() == null
				|| todaySleep.getTotalDuration() == 0 ? 0 : deepDuration * 100
				/ todaySleep.getTotalDuration();
		return todaySleep;
	}

	public String getTitleText() {
		// E adds the short weekday name in the default locale after the date.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd E");
		return sdf.format(date);
	}

	public String getSummaryText() {
		// Without a loaded sleep, the summary falls back to the fixed text 00h00' instead of
		// calling formatDuration.
		return c.getString(R.string.report_sleep_total).toString()
				+ (todaySleep == null ? "00h00'" : CalendarUtil
						.formatDuration(todaySleep.getTotalDuration() == null ? 0
								: todaySleep.getTotalDuration()));
	}

	public String getShallowText() {
		return c.getString(R.string.report_sleep_shallow) + ":"
				+ CalendarUtil.formatDuration(shallowDuration);
	}

	public String getDeepText() {
		return c.getString(R.string.report_sleep_deep) + ":"
				+ CalendarUtil.formatDuration(deepDuration);
	}

	public String getDreamText() {
		return c.getString(R.string.report_sleep_dream) + ":"
				+ CalendarUtil.formatDuration(dreamDuration);
	}

	public String getAwakeText() {
		return c.getString(R.string.sleep_mark_awake) + ":"
				+ CalendarUtil.formatDuration(awakeDuration);
	}

	public String getEfficiencyText() {
		return efficiency + "%";
	}

	public String getScoreText() {
		// Pattern "0" drops all decimals and rounds half to even, so a score of 87.5 shows as 88.
		return new DecimalFormat("0").format(score)
				+ c.getString(R.string.score);
	}
}
