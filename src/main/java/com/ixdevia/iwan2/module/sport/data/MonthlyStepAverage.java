/*
 * Computes, for the current user, the average daily step total of each calendar month.
 * loadMonthlyAverages runs a nested query: the inner part sums steps per local date, and the outer
 * part averages those daily sums per year-month. MonthlyStepRowMapper rounds each average into a
 * DailyStepEntry. The method also keeps the integer mean of the monthly figures in averageSteps.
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
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class MonthlyStepAverage {
    private Context context;
    private DatabaseHelper databaseHelper;

    public Calendar[] range;
    private List<DailyStepEntry> entries;

    private Dao<Sport, Integer> sportDao;
    private String label;

    public MonthlyStepAverage(Context context, DatabaseHelper databaseHelper, Date date) {
        this.context = context;
        this.databaseHelper = databaseHelper;

        range = new Calendar[2];
        range[0] = Calendar.getInstance();
        range[1] = Calendar.getInstance();
        range[0].setTime(date);
        range[1].setTime(range[0].getTime());
        // range spans one year back from date, but the query below has no time filter, so every
        // row of the user counts.
        range[1].add(Calendar.YEAR, -1);
    }

    /**
     * Keeps its previous value, initially zero, when no months are found.
     */
    private int averageSteps;
    public List<DailyStepEntry> loadMonthlyAverages() throws SQLException {

        UserManager userManager = new UserManager(context, databaseHelper);
        User user = userManager.getCurrentUser();
        // Returns null rather than an empty list when there is no current user.
        if (user == null)
            return null;
        sportDao = databaseHelper.getSportDao();

        StringBuilder sql = new StringBuilder();
        sql
                .append("select avg(stepsum),mdate from ")
                .append("(select sum(stepCount) stepsum, ")
                .append("date(startTime/1000,'unixepoch','localtime') mdate ")
                .append("from ").append(Sport.TABLE)
                .append(" where  user_id=? ")
                .append("group by mdate) ")
                .append("group by strftime('%Y%m',mdate) ")
                .append("order by mdate");

        GenericRawResults<DailyStepEntry> results = sportDao.queryRaw(
                sql.toString(), new MonthlyStepRowMapper(this), user.getId());
        entries = results.getResults();
        if (entries.size() > 0) {
            int total = 0;
            for (int i = 0; i < entries.size(); i++) {
                total += entries.get(i).steps;
            }
            // Integer division: monthly averages of 8000, 6000 and 7001 give 21001 / 3 = 7000.
            averageSteps = total / entries.size();
        }
        return entries;
    }

    public String getLabel() {
        return label;
    }
}
