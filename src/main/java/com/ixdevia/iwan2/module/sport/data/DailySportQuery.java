/*
 * Loads the current user's sport rows for a one-day window, merged into 15-minute slots, and
 * exposes them with a formatted title and a step total. loadSports runs a raw grouped query.
 * DailySportRowMapper turns each row into a Sport and also adds that slot's steps to the
 * package-visible totalSteps field, so the total is only filled in while getResults reads the
 * rows. Call loadSports before getSports or getSummaryText; before it, sports is null and
 * totalSteps is zero.
 */
package com.ixdevia.iwan2.module.sport.data;

import android.content.Context;

import com.ixdevia.iwan2.R;
import com.ixdevia.iwan2.common.db.DatabaseHelper;
import com.ixdevia.iwan2.common.db.entity.Sport;
import com.ixdevia.iwan2.common.db.entity.User;
import com.ixdevia.iwan2.common.sync.UserManager;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.dao.GenericRawResults;

import java.sql.SQLException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class DailySportQuery {
    private DatabaseHelper databaseHelper;
    private Context context;
    public Date date;

    private List<Sport> sports;

    private Dao<Sport, Integer> sportDao;

    /**
     * Written by DailySportRowMapper during loadSports, and reset to zero at the start of each
     * load so that repeated loads don't add up.
     */
    int totalSteps;

    public DailySportQuery(Context context, DatabaseHelper databaseHelper, Date date) {
        this.date = date;
        this.context = context;
        this.databaseHelper = databaseHelper;
        sportDao = this.databaseHelper.getSportDao();
    }

    public void loadSports() throws SQLException {
        totalSteps = 0;
        sports = new ArrayList<Sport>();
        UserManager userManager = new UserManager(context, databaseHelper);
        User user = userManager.getCurrentUser();
        // With no current user the method leaves an empty list and a total of zero instead of
        // throwing.
        if (user == null)
            return;
        Calendar calendar = Calendar.getInstance();

        // The window starts at the instant date holds, not at midnight; a date at 08:00 covers
        // 08:00 to 08:00 on the next day.
        calendar.setTime(date);
        calendar.add(Calendar.DAY_OF_MONTH, 1);

        // one row per 15-minute slot of the day
        GenericRawResults<Sport> results = sportDao.queryRaw(
                "select startTime,sum(stepCount),sum(distance),round(avg(aerobics),0),sum(calorie) " +
                        " from sport where user_id=? and startTime >= ? and startTime < ? "
                        + "group by startTime/900000 " +
                        "order by startTime", new DailySportRowMapper(this), user.getId(), ""+date.getTime(),""+calendar.getTimeInMillis());
        // getResults drives the row mapper, which is where totalSteps grows.
        if (results != null)
            sports.addAll(results.getResults());
    }

    public String getTitleText() {
        // Formats the date with its short weekday name in the default locale.
        return new SimpleDateFormat("yyyy-MM-dd E").format(date);
    }

    public String getSummaryText() {
        return context.getString(R.string.sport_step_title) + totalSteps;
    }

    public List<Sport> getSports() {
        return sports;
    }
}
