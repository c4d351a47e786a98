/*
 * Works out the first and last day on which the user has any sleep or sport record. It runs four
 * ORMLite queries ordered by sleep endTime and sport startTime, takes the earlier of the two heads
 * and the later of the two tails, and passes each through CalendarUtil.clearTime. A null user with
 * no current user yields null, and a user without records yields today twice.
 */
package com.ixdevia.iwan2.common.sync;

import android.content.Context;

import com.ixdevia.iwan2.util.CalendarUtil;
import com.ixdevia.iwan2.common.db.DatabaseHelper;
import com.ixdevia.iwan2.common.db.entity.Sleep;
import com.ixdevia.iwan2.common.db.entity.Sport;
import com.ixdevia.iwan2.common.db.entity.User;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.PreparedQuery;
import com.j256.ormlite.stmt.QueryBuilder;

import java.sql.SQLException;
import java.util.Calendar;
import java.util.Date;

public class DateRangeHelper {

	private Context context;
	private DatabaseHelper dbHelper;
	public Dao<User, String> userDao;

	private Dao<Sleep, Integer> sleepDao;
	private Dao<Sport, Integer> sportDao;

	public DateRangeHelper(Context context, DatabaseHelper dbHelper) {
		this.context = context;
		this.dbHelper = dbHelper;
		userDao = this.dbHelper.getUserDao();
		sleepDao = this.dbHelper.getSleepDao();
		sportDao = this.dbHelper.getSportDao();
	}

	public Date[] getDateRange(User user) throws SQLException {
		if (user == null) {
			user = new UserManager(context, dbHelper).getCurrentUser();
		}
		if (user == null) {
			return null;
		}
		Date[] result = new Date[2];
		// 查询最早的时间
		QueryBuilder<Sleep, Integer> sleepStartDateBuilder = sleepDao
				.queryBuilder();
		sleepStartDateBuilder.orderBy("endTime", true);
		sleepStartDateBuilder.where().eq("user_id", user.getId());
		PreparedQuery<Sleep> headSleep = sleepStartDateBuilder.prepare();

		QueryBuilder<Sport, Integer> sportStartDateBuilder = sportDao
				.queryBuilder();
		sportStartDateBuilder.orderBy("startTime", true);
		sportStartDateBuilder.where().eq("user_id", user.getId());
		PreparedQuery<Sport> headSport = sportStartDateBuilder.prepare();

		Sleep firstSleep = sleepDao.queryForFirst(headSleep);
		Sport firstSport = sportDao.queryForFirst(headSport);

		// With neither table holding rows, both entries are the same current Date object and skip
		// the clearTime step used on the other path.
		if (firstSleep == null && firstSport == null) {
			result[0] = result[1] = new Date();
			return result;
		}

		// c starts at the current time, so when no sleep row exists a sport start counts only if
		// it lies before now. Example: first sleep ends on day 3 at 08:00 and first sport starts
		// on day 2 at 18:00, so c takes day 2 at 18:00.
		Calendar c = Calendar.getInstance();
		if (firstSleep != null) {
			c.setTime(firstSleep.getEndTime());
		}
		if (firstSport != null && firstSport.getStartTime().before(c.getTime())) {
			c.setTime(firstSport.getStartTime());
		}
		CalendarUtil.clearTime(c);
		result[0] = c.getTime();

		QueryBuilder<Sleep, Integer> sleepEndDateBuilder = sleepDao
				.queryBuilder();
		sleepEndDateBuilder.orderBy("endTime", false);
		sleepEndDateBuilder.where().eq("user_id", user.getId());
		PreparedQuery<Sleep> footSleep = sleepEndDateBuilder.prepare();

		QueryBuilder<Sport, Integer> sportEndDateBuilder = sportDao
				.queryBuilder();
		sportEndDateBuilder.orderBy("startTime", false);
		sportEndDateBuilder.where().eq("user_id", user.getId());
		PreparedQuery<Sport> footSport = sportEndDateBuilder.prepare();

		Sleep lastSleep = sleepDao.queryForFirst(footSleep);
		Sport lastSport = sportDao.queryForFirst(footSport);

		// c still holds the start day here, so when no sleep row exists the last sport start
		// replaces it only if later than that day; with a sleep row, the later of sleep end and
		// sport start wins.
		if (lastSleep != null) {
			c.setTime(lastSleep.getEndTime());
		}
		if (lastSport != null && lastSport.getStartTime().after(c.getTime())) {
			c.setTime(lastSport.getStartTime());
		}
		CalendarUtil.clearTime(c);
		result[1] = c.getTime();

		return result;

	}

}
