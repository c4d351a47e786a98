/*
 * Loads per-day step totals for the current user over a span the caller gives. loadHistory records
 * the span in range and runs a raw query that sums stepCount per local calendar date.
 * DailyStepRowMapper turns each row into a DailyStepEntry, and the SQL and the resulting list are
 * written to the app log. Days with no rows produce no entry.
 */
package com.ixdevia.iwan2.module.sport.data;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.ixdevia.iwan2.common.db.DatabaseHelper;
import com.ixdevia.iwan2.common.db.entity.Sport;
import com.ixdevia.iwan2.common.db.entity.User;
import com.ixdevia.iwan2.common.sync.UserManager;
import com.ixdevia.iwan2.log.AppLog;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.dao.GenericRawResults;

import java.sql.SQLException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class DailyStepHistory {
    private List<DailyStepEntry> entries;
    private DatabaseHelper databaseHelper;

    /**
     * range[0] is the end and range[1] the start. The constructor defaults them to date and 30
     * days earlier, and loadHistory overwrites both.
     */
    public Calendar[] range;

    private SimpleDateFormat dateTimeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.S");

    private Dao<Sport, Integer> sportDao;

    private Context context;

    public DailyStepHistory(Context context, DatabaseHelper databaseHelper, Date date) {
        this.databaseHelper = databaseHelper;
        range = new Calendar[2];
        range[0] = Calendar.getInstance();
        range[1] = Calendar.getInstance();
        range[0].setTime(date);
        range[1].setTime(range[0].getTime());
        range[1].add(Calendar.DAY_OF_MONTH, -30);

        this.context = context;
    }

    public List<DailyStepEntry> loadHistory(Date start, Date end) throws SQLException {
        // range is updated before the user check, so it changes even when null is returned.
        range[0].setTime(end);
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
        AppLog.log(sql.toString(), AppLog.tag());

        GenericRawResults<DailyStepEntry> results = sportDao.queryRaw(
                sql.toString(), new DailyStepRowMapper(this), ""+start.getTime(),""+end.getTime(), user.getId());
        entries = results.getResults();
        AppLog.log(JSON.toJSONString(entries), AppLog.tag());
        return entries;
    }
}
