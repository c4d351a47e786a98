/*
 * Moves sport records between the local database and the server in both directions. fetchSportData
 * requests a date range for the stored account, and by default SportListCallback saves each
 * returned record through saveSportItem. commitSportData gathers the current user's unsynced
 * sports, groups them by day into two request bodies, and posts one to HttpApi and the other to
 * IntelHttpApi. The default SportCommitCallback then marks those rows synced. dbHelper and
 * sportDao are package-visible so these callbacks and tasks can reuse them.
 */
package com.ixdevia.iwan2.common.sync;

import android.content.Context;

import com.ixdevia.iwan2.common.api.http.HttpApi;
import com.ixdevia.iwan2.common.api.http.IntelHttpApi;
import com.ixdevia.iwan2.common.api.http.entity.callback.HttpCallback;
import com.ixdevia.iwan2.common.api.http.entity.request.CommitSportData;
import com.ixdevia.iwan2.common.api.http.entity.request.LoadSportData;
import com.ixdevia.iwan2.common.api.http.entity.request.ThirdBinddata;
import com.ixdevia.iwan2.common.api.http.entity.response.SportListdata;
import com.ixdevia.iwan2.common.api.http.intelentity.callback.IntelHttpResponseHandler;
import com.ixdevia.iwan2.common.band.TimeUtils;
import com.ixdevia.iwan2.common.db.DatabaseHelper;
import com.ixdevia.iwan2.common.db.entity.Sport;
import com.ixdevia.iwan2.common.db.entity.User;
import com.ixdevia.iwan2.util.CalendarUtil;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.PreparedQuery;
import dolphin.tools.util.LogUtil;
import dolphin.tools.util.NetworkUtil;
import dolphin.tools.util.StringUtil;

import java.sql.SQLException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * 运动数据同步
 */
public class SportSyncManager {
    private Context context;

    DatabaseHelper dbHelper;
    /**
     * Taken once from dbHelper at construction; shared by saves, queries and MarkSyncedTask2.
     */
    Dao<Sport, Integer> sportDao;

    public SportSyncManager(Context context, DatabaseHelper dbHelper) {
        this.context = context;
        this.dbHelper = dbHelper;
        this.sportDao = dbHelper.getSportDao();
    }

    /**
     * 获取一批运动数据
     */
    public void fetchSportData(String startDate, String endDate, HttpCallback callback) {
        // 获取账号
        Account acc = new AccountStore(context).loadAccount();
        // Without a stored account, no request is sent and the callback is never called.
        if (acc != null) {
            LoadSportData param = new LoadSportData();
            param.setUsername(acc.getUsername());
            param.setStartDate(startDate);
            param.setEndDate(endDate);
            // A null callback selects SportListCallback, which saves the reply locally. With a
            // caller-supplied callback, nothing here saves the records.
            HttpApi.loadSportData(context, param, callback == null ? new SportListCallback(this, context) : callback);
        }
    }

    public void saveSportItem(User user, SportListdata record) throws ParseException, SQLException {
        // A null user is resolved to the current user; if there is none, the record is dropped
        // without error.
        if (user == null) {
            user = new UserManager(context, dbHelper).getCurrentUser();
        }
        if (user != null) {
            // Server times are 14-digit yyyyMMddHHmmss strings read in TimeUtils.timeZone.
            // commitSportData writes with the same pattern and zone, so a round trip keeps the
            // same instant.
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMddHHmmss");
            dateFormat.setTimeZone(TimeUtils.timeZone);
            Date time = null;
            // A blank value and the literal text "null" both mean no start time. Any other
            // malformed value throws ParseException out of this method.
            if (!StringUtil.isBlank(record.getStartTime()) && !"null".equals(record.getStartTime())) {
                time = dateFormat.parse(record.getStartTime());
            }
            Sport item = null;
            // Finds an existing row by user and exact start time, so downloading the same record
            // twice updates one row instead of adding a copy. A record without a start time always
            // creates a new row.
            if (time != null) {
                Calendar start = Calendar.getInstance();
                start.setTimeZone(TimeUtils.timeZone);
                start.setTime(time);
                // This value is only logged and is not used further.
                LogUtil.log("天 d1 = " + CalendarUtil.getDay(start).getTime().getTime());
                PreparedQuery<Sport> query = sportDao.queryBuilder().where().eq("user_id", user.getId()).and().eq("startTime", time).prepare();
                item = sportDao.queryForFirst(query);
            }

            if (item == null) {
                item = new Sport();
            }
            item.setUser(user);
            try {
                // The end-time parse has its own catch. A malformed end time is printed and the
                // row is still saved without it, unlike a malformed start time above.
                if (!StringUtil.isBlank(record.getStartTime()) && !"null".equals(record.getStartTime())) {
                    item.setStartTime(time);
                }
                if (!StringUtil.isBlank(record.getEndTime()) && !"null".equals(record.getEndTime())) {
                    item.setEndTime(dateFormat.parse(record.getEndTime()));
                }
            } catch (Exception e) {

                e.printStackTrace();
            }
            item.setTypeCode(record.getSportTypeCode());
            item.setDistance(record.getDistance());
            item.setCalorie(record.getCalorie());
            // Only a liven code of exactly "1" stores aerobic as true; any other value, including
            // null, stores false.
            item.setAerobics("1".equals(record.getLivenCode()));
            // The server's pace value is stored as the step count, and commitSportData sends it
            // back as pace.
            item.setStepCount(record.getPace());
            // Rows that came from the server are marked synced so commitSportData does not upload
            // them again.
            item.setSync(true);
            // Updates the row found above or inserts the new one.
            sportDao.createOrUpdate(item);
        }
    }

    public void saveSportList(User user, List<SportListdata> items) throws ParseException, SQLException {
        // Items are saved in list order, and an exception stops the loop with the earlier items
        // already written unless a surrounding transaction rolls them back. A null list throws
        // NullPointerException.
        for (SportListdata item : items) {
            saveSportItem(user, item);
        }
    }

    /**
     * 上传最新的运动数据
     */
    public void commitSportData(HttpCallback callback) throws SQLException {
        // When the network is unavailable, nothing is queried or sent.
        if (NetworkUtil.isAvailable(context)) {
            User user = new UserManager(context, dbHelper).getCurrentUser();
            if (user != null) {
                final CommitSportData param = new CommitSportData();
                // The user's id is what goes into the username field of both bodies.
                param.setUsername(user.getId());
                List<CommitSportData.Day> dateList = new ArrayList<CommitSportData.Day>();
                param.setSportdata(dateList);

                com.ixdevia.iwan2.common.api.http.intelentity.request.CommitSportData param2 = new com.ixdevia.iwan2.common.api.http.intelentity.request.CommitSportData();
                param2.setUsername(param.getUsername());
                List<com.ixdevia.iwan2.common.api.http.intelentity.request.CommitSportData.Day> dateList2 = new ArrayList<com.ixdevia.iwan2.common.api.http.intelentity.request.CommitSportData.Day>();
                param2.setSportdata(dateList2);

                // Third-party binding info goes only into the first body; when nothing is bound,
                // the list stays empty.
                List<ThirdBinddata> binddata = new ArrayList<ThirdBinddata>();
                param.setBind(binddata);
                ThirdBinddata item = new BindInfoLoader(context).getThirdBindData();
                if (item != null) {
                    binddata.add(item);
                }

                // Selects only rows with sync false, newest start time first; these are sports
                // saved locally that the server has not yet confirmed.
                PreparedQuery<Sport> query = sportDao.queryBuilder()
                        .orderBy("startTime", false)
                        .where().eq("user_id", user.getId()).and().eq("sync", false).prepare();

                List<Sport> dataList = sportDao.query(query);

                CommitSportData.Day day = null;

                SimpleDateFormat dayFormat = new SimpleDateFormat("yyyyMMdd");
                dayFormat.setTimeZone(TimeUtils.timeZone);

                com.ixdevia.iwan2.common.api.http.intelentity.request.CommitSportData.Day day2 = null;

                // The sort keeps each day's sports adjacent, so a new Day is opened only when the
                // yyyyMMdd key changes. For example, two sports on one day followed by one on the
                // day before give two Day entries, holding two details and one detail.
                for (Sport s : dataList) {
                    String gdate = dayFormat.format(s.getStartTime());

                    if (day == null || !gdate.equals(day.getGdate())) {
                        day = new CommitSportData.Day();
                        dateList.add(day);
                        day.setGdate(gdate);
                        day.setDetail(new ArrayList<CommitSportData.Detail>());

                        // intel clone
                        day2 = new com.ixdevia.iwan2.common.api.http.intelentity.request.CommitSportData.Day();
                        dateList2.add(day2);
                        day2.setGdate(day.getGdate());
                        day2.setDetail(new ArrayList<com.ixdevia.iwan2.common.api.http.intelentity.request.CommitSportData.Detail>());
                    }

                    CommitSportData.Detail detail = new CommitSportData.Detail();
                    day.getDetail().add(detail);
                    SimpleDateFormat timeFormat = new SimpleDateFormat("yyyyMMddHHmmss");
                    timeFormat.setTimeZone(TimeUtils.timeZone);
                    detail.setStartTime(timeFormat.format(s.getStartTime()));
                    detail.setCalorie(s.getCalorie());
                    detail.setDistance(s.getDistance());
                    // Mode and sport type code go only into the first body; the second carries
                    // start and end time, calorie, distance, liven code and pace.
                    detail.setGmode(s.getMode());
                    detail.setLivenCode(s.getAerobics() ? "1" : "0");
                    detail.setPace(s.getStepCount());
                    detail.setSportTypeCode(s.getTypeCode());

                    // intel clone
                    com.ixdevia.iwan2.common.api.http.intelentity.request.CommitSportData.Detail detail2 = new com.ixdevia.iwan2.common.api.http.intelentity.request.CommitSportData.Detail();
                    day2.getDetail().add(detail2);
                    detail2.setStartTime(detail.getStartTime());
                    // Only the second body carries an end time, and only when the row has one.
                    if (s.getEndTime() != null) {
                        detail2.setEndTime(timeFormat.format(s.getEndTime()));
                    }
                    detail2.setCalorie(detail.getCalorie());
                    detail2.setDistance(detail.getDistance());
                    detail2.setLivenCode(detail.getLivenCode());
                    detail2.setPace(detail.getPace());
                }

                // Zero days means no unsynced rows, so neither server is contacted.
                if (param.getSportdata().size() == 0) {
                    // 无运动数据
                    LogUtil.log("无新运动数据");
                } else {
                    // dataList is given to SportCommitCallback so that exactly the rows sent are
                    // flagged on success. With a caller-supplied callback, nothing here marks
                    // them.
                    HttpApi.commitSportData(context, param, callback == null ? new SportCommitCallback(this, context, dataList) : callback);

                    // Sent right after the first upload without waiting for its reply; its handler
                    // does not change local rows.
                    uploadIntelData(param2);
                }
            }
        }
    }

    private void uploadIntelData(com.ixdevia.iwan2.common.api.http.intelentity.request.CommitSportData param) {
        IntelHttpApi.commitSportData(context, param, new IntelHttpResponseHandler());
    }
}
