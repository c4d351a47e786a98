/*
 * Averages the current user's daily sleep totals per calendar month and reads the user's sleep
 * goal. SleepMonthlyRowMapper turns each month row into a SleepMonthAverage.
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
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * 按月计算平均睡眠时长 --------------------------
 * 
 */
public class SleepMonthlyAverages {

	private DatabaseHelper dbHelper;
	private Context c;
	private Dao<Sleep, Integer> sleepDao;
	/**
	 * Set to [date, date minus one year]. The query below has no date filter, so it covers every
	 * sleep of the user.
	 */
	public Calendar[] range;
	// 睡眠目标
	public Double sleepAimMinutes = 8 * 60d;

	public SleepMonthlyAverages(Context c, DatabaseHelper dh, Date date) {
		this.c = c;
		this.dbHelper = dh;
		this.sleepDao = dbHelper.getSleepDao();
		range = new Calendar[] { Calendar.getInstance(), Calendar.getInstance() };
		range[0].setTime(date);
		range[1].setTime(range[0].getTime());
		range[1].add(Calendar.YEAR, -1);
	}

	public List<SleepMonthAverage> queryMonthlyAverages() throws SQLException {
		User user = new UserManager(c, dbHelper).getCurrentUser();
		if (user == null)
			return null;

		// The inner query sums totalDuration per local day of endTime, and the outer query
		// averages those day totals per year-month. Days without any sleep have no row, so they do
		// not lower the average: totals of 400 and 500 on two days give 450 for that month. mdate
		// in the outer select is one of the month's days.
		String sql = "select avg(duration),mdate from (select sum(totalDuration) duration,"
				+ "date(endTime/1000,'unixepoch','localtime') mdate from "
				+ Sleep.TABLE
				+ " s where user_id=? group by mdate) group by strftime('%Y%m',mdate) order by mdate";

		GenericRawResults<SleepMonthAverage> raw = sleepDao.queryRaw(sql,
				new SleepMonthlyRowMapper(this), user.getId());
		Other targetSleepAim = new OtherManager(c, dbHelper).findOther(user,
				Type.sleepAim);
		// A stored goal replaces the default 480. A non-numeric value makes Double.valueOf throw
		// NumberFormatException.
		if (targetSleepAim != null)
			this.sleepAimMinutes = Double.valueOf(targetSleepAim.getValue());
		return raw.getResults();
	}

}
