/*
 * Loads per-day step totals for the current user over a span the caller gives, and keeps their
 * integer mean. loadHistory stores the span in range and runs a raw query that sums stepCount per
 * local calendar date. WeeklyStepRowMapper builds one DailyStepEntry for each date that has rows,
 * and the entries are then averaged. Only days with data count toward the mean.
 */
package com.ixdevia.iwan2.module.sport.data;

import android.content.Context;

import com.ixdevia.iwan2.common.db.DatabaseHelper;
import com.ixdevia.iwan2.common.db.entity.Sport;
import com.ixdevia.iwan2.common.db.entity.User;
import com.ixdevia.iwan2.common.sync.UserManager;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.dao.GenericRawResults;

import java.sql.SQLException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class WeeklyStepHistory {
    private Context context;
    private DatabaseHelper databaseHelper;

    /**
     * range[0] is the end and range[1] the start. They default to date and seven days before, and
     * each load replaces them.
     */
    public Calendar[] range;
    private List<DailyStepEntry> entries;
    private int averageSteps;

    private SimpleDateFormat dateTimeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.S");

    private Dao<Sport, Integer> sportDao;

    public WeeklyStepHistory(Context context, DatabaseHelper databaseHelper, Date date) {
        this.context = context;
        this.databaseHelper = databaseHelper;
        range = new Calendar[2];
        range[0] = Calendar.getInstance();
        range[1] = Calendar.getInstance();
        range[0].setTime(date);
        range[1].setTime(range[0].getTime());
        range[1].add(Calendar.DAY_OF_MONTH, -7);
    }

    public List<DailyStepEntry> loadHistory(Date start, Date end) throws SQLException {
        range[0].setTime(end);
        // range is updated before the user check, so it changes even when null is returned.
        range[1].setTime(start);
        UserManager userManager = new UserManager(context, databaseHelper);
        User user = userManager.getCurrentUser();
        if (user == null)
            return null;
        sportDao = databaseHelper.getSportDao();

        StringBuilder sql = new StringBuilder();
        sql
                .append("select sum(stepCount), ")
                .append("date(startTime/1000,'unixepoch','localtime') mdate ")
                .append("from ").append(Sport.TABLE)
                .append(" where startTime >= ? and startTime < ? ")
                .append("and user_id=? ")
                .append("group by mdate ")
                .append("order by mdate");

        GenericRawResults<DailyStepEntry> results = sportDao.queryRaw(
                sql.toString(), new WeeklyStepRowMapper(this), ""+start.getTime(), ""+end.getTime(), user.getId());
        entries = results.getResults();
        if (entries.size() > 0) {
            int total = 0;
            for (int i = 0; i < entries.size(); i++) {
                total += entries.get(i).steps;
            }
            // Days of 9000, 7000 and 8500 steps give 24500 / 3 = 8166. With no entries the
            // previous value remains.
            averageSteps = total / entries.size();
        }
        return entries;
    }
}
