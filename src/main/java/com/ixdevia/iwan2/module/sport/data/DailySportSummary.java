/*
 * Builds one day's activity summary for the current user: step, active-step, distance and calorie
 * totals, plus goal percentages and display strings. loadSummary runs the same 15-minute grouped
 * query as the daily chart. DailySummaryRowMapper fills totalSteps, activeSteps and distance while
 * the rows are read, and calories are then estimated from totalSteps and the user's weight and
 * height. The goal fields are public and not set here, so callers assign them before asking for
 * percentages. dayStart and dayEnd bound the calendar day for callers and are not used by the
 * query.
 */
package com.ixdevia.iwan2.module.sport.data;

import android.content.Context;

import com.ixdevia.iwan2.common.db.DatabaseHelper;
import com.ixdevia.iwan2.common.db.entity.Sport;
import com.ixdevia.iwan2.common.db.entity.User;
import com.ixdevia.iwan2.common.sync.UserManager;
import com.ixdevia.iwan2.util.CalendarUtil;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.dao.GenericRawResults;

import java.sql.SQLException;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class DailySportSummary {
    private DatabaseHelper databaseHelper;
    private Context context;
    public Date date;

    public int stepGoal;
    public int totalSteps;

    public int activeStepGoal;
    public int activeSteps;

    public int calorieGoal;
    public int calories;

    public int distanceGoal;
    public int distance;

    private List<Sport> sports;

    private Dao<Sport, Integer> sportDao;

    private Date dayStart;
    private Date dayEnd;

    public DailySportSummary(Context context, DatabaseHelper databaseHelper, Date date) {
        this.context = context;
        this.databaseHelper = databaseHelper;
        sportDao = this.databaseHelper.getSportDao();

        this.date = date;
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        // dayStart is the truncated day. dayEnd keeps that day with the clock set to 23:59, and
        // its seconds and milliseconds stay as truncateToDay left them.
        CalendarUtil.truncateToDay(calendar);
        dayStart = calendar.getTime();
        calendar.set(Calendar.HOUR_OF_DAY, 23);
        calendar.set(Calendar.MINUTE, 59);

        dayEnd = calendar.getTime();
    }

    public void loadSummary() throws SQLException {
        // The totals are reset because the row mapper adds to them; calories is zeroed here and
        // replaced after the query.
        totalSteps = 0;
        activeSteps = 0;
        calories = 0;
        distance = 0;
        sports = new ArrayList<Sport>();
        UserManager userManager = new UserManager(context, databaseHelper);
        User user = userManager.getCurrentUser();
        if (user == null)
            return;
        Calendar calendar = Calendar.getInstance();

        calendar.setTime(date);
        // The query window runs for 24 hours from date itself, not from dayStart.
        calendar.add(Calendar.DAY_OF_MONTH, 1);

        // one row per 15-minute slot of the day
        GenericRawResults<Sport> results = sportDao.queryRaw(
                "select startTime,sum(stepCount),sum(distance),round(avg(aerobics),0),sum(calorie) " +
                        " from sport where user_id=? and startTime >= ? and startTime < ? "
                        + "group by startTime/900000 " +
                        "order by startTime", new DailySummaryRowMapper(this), user.getId(), ""+date.getTime(),""+calendar.getTimeInMillis());
        List<Sport> sports = results.getResults();
        if (results != null)
            this.sports.addAll(sports);

        // Replaces calories with an estimate and ignores the summed calorie column. For weight 60,
        // height 170 and 10000 steps: 170/3/100 ≈ 0.567 per step, distance ≈ 5666.7, and
        // 2.21*60*0.708*5666.7/1000 ≈ 532. Weight and height are parsed from text.
        calories = SportGoalCalculator.estimateCalories(Double.valueOf(user.getWeight()),
                Integer.valueOf(user.getHeight()), totalSteps);
    }

    public List<Sport> getSports() {
        return sports;
    }

    public String getDateText() {
        return new SimpleDateFormat("yyyy-MM-dd E").format(date);
    }

    /**
     * Integer percent: 7350 steps against a goal of 10000 gives 73. stepGoal must be non-zero, or
     * the integer division throws ArithmeticException.
     */
    public int getStepPercent() {
        return totalSteps * 100 / stepGoal;
    }

    /**
     * Same rule as getStepPercent, with activeStepGoal as the divisor.
     */
    public int getActiveStepPercent() {
        return activeSteps * 100 / activeStepGoal;
    }

    /**
     * Same rule, with calorieGoal as the divisor.
     */
    public int getCaloriePercent() {
        return calories * 100 / calorieGoal;
    }

    /**
     * Same rule, with distanceGoal as the divisor.
     */
    public int getDistancePercent() {
        return distance * 100 / distanceGoal;
    }

    /**
     * Unformatted, so a distance of 1234 gives "1.234".
     */
    public String getDistanceKm() {
        return "" + distance / 1000.0;
    }

    public String getDistanceGoalKm() {
        // Always two decimals, so a goal of 5000 gives "5.00".
        return new DecimalFormat("0.00").format(distanceGoal / 1000.0);
    }

    public String getTotalStepsText() {
        return totalSteps + "";
    }

    public String getActiveStepsText() {
        return activeSteps + "";
    }

    public String getCaloriesText() {
        return calories + "";
    }

    public String getCalorieGoalText() {
        return calorieGoal + "";
    }

    public Date getDayStart() {
        return dayStart;
    }

    public Date getDayEnd() {
        return dayEnd;
    }
}
