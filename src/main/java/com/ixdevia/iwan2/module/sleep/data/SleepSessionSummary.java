/*
 * Lists every sleep of the current user that ended on a given day, newest end first, and remembers
 * the longest of them. loadDaySessions builds one SleepRecord per sleep from the sleep's times and
 * its per-state durations from SleepStateQuery. It also sets longestSleep, which the four text
 * getters read, so it must run before them.
 */
package com.ixdevia.iwan2.module.sleep.data;

import android.content.Context;

import com.ixdevia.iwan2.common.db.DatabaseHelper;
import com.ixdevia.iwan2.common.db.entity.Sleep;
import com.ixdevia.iwan2.common.db.entity.SleepState;
import com.ixdevia.iwan2.common.db.entity.SleepState.State;
import com.ixdevia.iwan2.common.db.entity.User;
import com.ixdevia.iwan2.common.sync.AimRecord;
import com.ixdevia.iwan2.common.sync.SleepStateQuery;
import com.ixdevia.iwan2.common.sync.UserManager;
import com.ixdevia.iwan2.util.CalendarUtil;
import com.ixdevia.iwan2.module.sleep.adapter.SleepRecord;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.PreparedQuery;
import com.j256.ormlite.stmt.Where;

import java.sql.SQLException;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * 每日睡眠记录
 * 
 */
public class SleepSessionSummary {
	private Context c;
	private DatabaseHelper helper;
	private Dao<Sleep, Integer> sleepDao;
	private Dao<SleepState, Integer> sleepStateDao;
	public Date date;
	/**
	 * Set only by loadDaySessions, and stays null when no sleep ends on the day.
	 */
	public Sleep longestSleep; 

	public SleepSessionSummary(Context context, DatabaseHelper dh, Date date) {
		this.c = context;
		this.helper = dh;
		this.sleepDao = helper.getSleepDao();
		this.sleepStateDao = helper.getSleepStateDao();
		this.date = date;
	}

	public String getDateText() {
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd E");
		return sdf.format(date);
	}

	public ArrayList<SleepRecord> loadDaySessions() throws SQLException {
		ArrayList<SleepRecord> sessions = new ArrayList<SleepRecord>();
		User user = new UserManager(c, helper).getCurrentUser();
		if (user == null)
			return sessions;

		// The window is [date, date + 1 day), which is one calendar day when date is at midnight.
		Calendar nextDay = Calendar.getInstance();
		nextDay.setTime(date);
		nextDay.add(Calendar.DAY_OF_MONTH, 1);

		Where<Sleep, Integer> where = sleepDao.queryBuilder().orderBy("endTime", false)
				.where();
		where.ge("endTime", date).and().lt("endTime", nextDay.getTime());
		where.and().eq("user_id", user.getId());

		PreparedQuery<Sleep> sq = where.prepare();
		List<Sleep> resultReviews = sleepDao.query(sq);
		for (Sleep daySleep : resultReviews) {
			// A null duration counts as 0. The strict comparison keeps the first of equal
			// durations, and since rows come newest first, the later-ending sleep wins a tie.
			if (longestSleep == null || (longestSleep.getTotalDuration() == null ? 0 : longestSleep.getTotalDuration()) < (daySleep.getTotalDuration() == null ? 0 : daySleep.getTotalDuration())) {
				longestSleep = daySleep;
			}

			SimpleDateFormat sf = new SimpleDateFormat("HH:mm");
			SleepRecord sr = new SleepRecord();
			// The record is added before it is filled, and is taken out again below if it has no
			// state durations.
			sessions.add(sr);
			sr.date = CalendarUtil.formatDuration(daySleep.getTotalDuration() == null ? 0 : daySleep
					.getTotalDuration());
			sr.range = sf.format(daySleep.getStartTime()) + "~"
					+ sf.format(daySleep.getEndTime());
			int silentTime = 0;
			int total = 0;
			List<AimRecord> results = new SleepStateQuery(c, helper)
					.queryDurationByState(daySleep);
			for (AimRecord ai : results) {
				// Only this sum guards against a null id. The total decides whether the sleep
				// stays in the list.
				total += ai.id==null?0:ai.id;
				String text = CalendarUtil.formatDuration(ai.id);
				// State.valueOf throws IllegalArgumentException for labels that are not State
				// names.
				switch (State.valueOf(ai.label)) {
				case wake:
				case insleep:
					// Wake and insleep durations add up into one time, which is shown in rating.
					silentTime += ai.id;
					break;
				case shallow:
					sr.deepSleep = text;
					break;
				case deep:
					sr.lightSleep = text;
					break;
				case dream:
					sr.awakeTime = text;
					break;
				}
			}
			sr.rating = CalendarUtil.formatDuration(silentTime);
			// A sleep whose states sum to 0 is dropped, including one with no state records at
			// all: durations of 0 and 0 give a total of 0.
			if (total == 0) {
				sessions.remove(sr);
			}
		}
		return sessions;
	}

	/**
	 * All four getters need longestSleep to have been set by loadDaySessions. With no sleep found,
	 * they throw NullPointerException.
	 */
	public String getDurationText() {
		return CalendarUtil.formatDuration(longestSleep.getTotalDuration());
	}

	public String getScoreText() {
		return new DecimalFormat("0").format(longestSleep.getScore());
	}

	public String getStartTimeText() {
		return new SimpleDateFormat("HH:mm").format(longestSleep.getStartTime());
	}

	public String getEndTimeText() {
		return new SimpleDateFormat("HH:mm").format(longestSleep.getEndTime());
	}
}
