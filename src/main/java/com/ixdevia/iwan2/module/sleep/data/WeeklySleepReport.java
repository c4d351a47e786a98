/*
 * Sums the current user's sleep duration per local calendar day between two instants, and reads
 * the user's sleep goal. range starts as [date, date minus 7 days], and queryWeeklySleep resets it
 * to the requested end and start. WeeklySleepRowMapper turns each day row into a SleepDayRecord.
 */
package com.ixdevia.iwan2.module.sleep.data;

import android.content.Context;

import com.ixdevia.iwan2.common.db.DatabaseHelper;
import com.ixdevia.iwan2.common.db.entity.Other;
import com.ixdevia.iwan2.common.db.entity.Other.Type;
import com.ixdevia.iwan2.common.db.entity.Sleep;
import com.ixdevia.iwan2.common.db.entity.User;
import com.ixdevia.iwan2.common.sync.OtherManager;
import com.ixdevia.iwan2.common.sync.UserManager;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.dao.GenericRawResults;

import java.sql.SQLException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class WeeklySleepReport {

	private SimpleDateFormat dateTimeFormat = new SimpleDateFormat(
			"yyyy-MM-dd HH:mm:ss.S");

	private DatabaseHelper dbHelper;
	private Dao<Sleep, Integer> sleepDao;
	public Calendar[] range;
	/**
	 * 睡眠目标
	 */
	public Double sleepAimMinutes = 8 * 60d;
	private Context c;

	public WeeklySleepReport(Context context, DatabaseHelper dh, Date date) {
		this.c = context;
		this.dbHelper = dh;
		this.sleepDao = dbHelper.getSleepDao();
		range = new Calendar[] { Calendar.getInstance(),
				Calendar.getInstance() };
		range[0].setTime(date);
		range[1].setTime(range[0].getTime());
		// range[1] holds its own time, so moving it back leaves range[0] on date.
		range[1].add(Calendar.DAY_OF_MONTH, -7);
	}

	public List<SleepDayRecord> queryWeeklySleep(Date start, Date end)
			throws SQLException {
		// Index 0 is the end and index 1 the start.
		range[0].setTime(end);
		range[1].setTime(start);

		User user = new UserManager(c, dbHelper).getCurrentUser();
		if (user == null) {
			// Returns null, not an empty list, when there is no current user.
			return null;
		}
		// endTime milliseconds are divided by 1000 for unixepoch and grouped by local yyyy-MM-dd,
		// summing each day's sleeps. The bare startTime and endTime columns come from one sleep of
		// that day.
		StringBuffer sqlStr = new StringBuffer().append("select sum(")
				.append("totalDuration),").append("date(endTime/1000,")
				.append("'unixepoch','localtime') mdate")
				.append(",startTime,endTime")
				.append(" from " + Sleep.TABLE)
				.append(" where endTime between? and ?").append(" and user_id=?")
				.append(" group by mdate order by mdate");

		// The bounds go in as millisecond strings, and BETWEEN includes both ends.
		GenericRawResults<SleepDayRecord> query = sleepDao.queryRaw(sqlStr.toString(),
				new WeeklySleepRowMapper(this), "" + start.getTime(),
				"" + end.getTime(), user.getId());

		Other targetSleepAim = new OtherManager(c, dbHelper).findOther(user,
				Type.sleepAim);
		// A non-numeric stored goal makes Double.valueOf throw NumberFormatException.
		if (targetSleepAim != null)
			this.sleepAimMinutes = Double.valueOf(targetSleepAim.getValue());

		return query.getResults();
	}

}
