/*
 * Moves sleep records between the local ORMLite tables and the server. commitSleep gathers every
 * unsynced sleep of the current user, newest first, into one request and sends it. By default
 * SleepCommitCallback handles the reply: it runs SleepSaveTask over the returned records, which
 * forwards them to the third-party endpoint through uploadSleep. saveSleep and saveSleeps rebuild
 * local sleeps, with their states and heart rates, from server records and mark them synced.
 * findSleepByRange is the overlap lookup SleepSaveTask uses to tie a returned record to a local
 * sleep.
 */
package com.ixdevia.iwan2.common.sync;

import android.content.Context;

import com.ixdevia.iwan2.common.api.http.IntelApi;
import com.ixdevia.iwan2.common.api.http.IntelHttpHelper;
import com.ixdevia.iwan2.common.api.http.entity.callback.HttpCallback;
import com.ixdevia.iwan2.common.api.http.entity.request.ActData;
import com.ixdevia.iwan2.common.api.http.entity.request.CommitSleep.Record;
import com.ixdevia.iwan2.common.api.http.entity.request.HeartRateData;
import com.ixdevia.iwan2.common.api.http.entity.request.ThirdBinddata;
import com.ixdevia.iwan2.common.api.http.entity.response.HeartEntity;
import com.ixdevia.iwan2.common.api.http.entity.response.SleepListdata;
import com.ixdevia.iwan2.common.api.http.intelentity.callback.IntelHttpResponseHandler;
import com.ixdevia.iwan2.common.api.http.intelentity.request.CommitSleep;
import com.ixdevia.iwan2.common.band.TimeUtils;
import com.ixdevia.iwan2.common.db.DatabaseHelper;
import com.ixdevia.iwan2.common.db.entity.HeartRate;
import com.ixdevia.iwan2.common.db.entity.Sleep;
import com.ixdevia.iwan2.common.db.entity.SleepMotion;
import com.ixdevia.iwan2.common.db.entity.SleepState;
import com.ixdevia.iwan2.common.db.entity.User;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.PreparedQuery;
import dolphin.tools.util.LogUtil;
import dolphin.tools.util.NetworkUtil;

import java.sql.SQLException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

/**
 * 睡眠管理类，主要把睡眠数据提交到服务器，从服务器接收睡眠数据
 * 
 */
public class SleepSync {

    private Context context;

    /**
     * Package-private because SleepCommitCallback opens its transaction on this helper's
     * connection source.
     */
    DatabaseHelper databaseHelper;

    Dao<Sleep, Integer> sleepDao;

    Dao<SleepState, Integer> sleepStateDao;

    private Dao<HeartRate, Integer> heartRateDao;

    public SleepSync(Context context, DatabaseHelper databaseHelper) {
        this.context = context;
        this.databaseHelper = databaseHelper;
        sleepDao = databaseHelper.getSleepDao();
        sleepStateDao = databaseHelper.getSleepStateDao();
        heartRateDao = databaseHelper.getHeartRateDao();
    }

    /**
     * Replaces rather than merges: every local sleep of the user whose end time equals the
     * record's wake time is deleted first, so a re-sent record replaces the earlier copy. The
     * sleep is created before its states and heart rates so they can reference its id. It is then
     * updated with the sync flag, which keeps commitSleep from sending it back.
     */
    public void saveSleep(User user, SleepListdata sleepInfo) throws SQLException, ParseException {
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd");
        dateFormat.setTimeZone(TimeUtils.timeZone);
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmm");
        format.setTimeZone(TimeUtils.timeZone);

        Sleep tmp = new Sleep();
        tmp.setUser(user);
        Date endTime = format.parse(sleepInfo.getWakeupTime());
        tmp.setEndTime(endTime);
        List<Sleep> sleeps = sleepDao.queryForMatchingArgs(tmp);
        sleepDao.delete(sleeps);

        Sleep sleep = new Sleep();
        sleep.setUser(user);
        sleep.setStartTime(format.parse(sleepInfo.getSleepTime()));
        sleep.setEndTime(format.parse(sleepInfo.getWakeupTime()));
        sleep.setTotalDuration(sleepInfo.getGtime());
        sleep.setScore(sleepInfo.getQuantity());
        sleepDao.create(sleep);
        for (com.ixdevia.iwan2.common.api.http.entity.response.SleepState state : sleepInfo
                .getSleepState()) {
            SleepState state2 = new SleepState();
            state2.setSleep(sleep);
            SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmm");
            sdf.setTimeZone(TimeUtils.timeZone);
            state2.setStartTime(sdf.parse(state.getStartTime()));
            state2.setEndTime(sdf.parse(state.getEndTime()));
            state2.setState(SleepState.State.code2State(state.getStateCode()));
            sleepStateDao.create(state2);
        }
        for (HeartEntity e2 : sleepInfo.getHeartRates()) {
            HeartRate rate = new HeartRate();
            rate.setSleep(sleep);
            SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmm");
            sdf.setTimeZone(TimeUtils.timeZone);
            rate.setTime(sdf.parse(e2.getGt()));
            rate.setValue(e2.getGv());
            heartRateDao.create(rate);
        }
        sleep.setSync(true);
        sleepDao.update(sleep);
    }

    /**
     * Saves each record in list order through saveSleep. A parse or database error stops at that
     * record, and the records before it stay stored.
     */
    public void saveSleeps(User user, List<SleepListdata> sleepInfoList) throws SQLException,
            ParseException {
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd");
        dateFormat.setTimeZone(TimeUtils.timeZone);
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmm");
        sdf.setTimeZone(TimeUtils.timeZone);
        DateRangeHelper dateRangeHelper = new DateRangeHelper(context, databaseHelper);

        for (SleepListdata sleepInfo : sleepInfoList) {

            this.saveSleep(user, sleepInfo);
        }

    }

    /**
     * Returns without sending when the network is down, no user is current, the query fails, or no
     * unsynced sleep exists.
     */
    public void commitSleep(HttpCallback httpCallback) throws SQLException {
        if (!NetworkUtil.isNetworkAvailable(context)) {
            return;
        }
        UserManager userManager = new UserManager(context, databaseHelper);
        User user = userManager.getCurrentUser();
        if (user == null) {
            return;
        }
        // Two request types named CommitSleep are in use. This one, from the entity package,
        // carries base sleep data to the server. uploadRequest, from the intelentity package,
        // starts empty and is filled by SleepSaveTask after the server replies.
        com.ixdevia.iwan2.common.api.http.entity.request.CommitSleep request = new com.ixdevia.iwan2.common.api.http.entity.request.CommitSleep();
        request.setUsername(user.getId());
        request.setBaseSleep(new ArrayList<Record>());

        request.setBind(new ArrayList<ThirdBinddata>());
        BindInfoLoader bindInfoLoader = new BindInfoLoader(context);
        ThirdBinddata thirdbinddata = bindInfoLoader.getThirdBindData();
        if (thirdbinddata != null) {
            request.getBind().add(thirdbinddata);
        }

        CommitSleep uploadRequest = new CommitSleep();
        uploadRequest.setUsername(request.getUsername());
        uploadRequest.setData(new ArrayList<CommitSleep.Record>());

        SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmm");
        format.setTimeZone(TimeUtils.timeZone);
        // 所有未成功提交的睡眠都一起提交到服务器，最新的数据放到最前边
        List<Sleep> sleeps;
        try {
            // The sync flag is the only record of what has been sent; saveSleep and SleepSaveTask
            // are what set it true.
            PreparedQuery<Sleep> q = sleepDao.queryBuilder().orderBy("endTime", false).where()
                    .eq("user_id", user.getId()).and().eq("sync", false).prepare();

            sleeps = sleepDao.query(q);
        } catch (SQLException e) {
            e.printStackTrace();
            return;
        }

        for (Sleep sleep : sleeps) {
            Record record = new Record();
            request.getBaseSleep().add(record);
            // Only the end time is sent, as gtime. A sleep without one still gets a record
            // carrying its heart rates and motions.
            if (sleep.getEndTime() != null) {
                record.setGtime(format.format(sleep.getEndTime()));
            }

            record.setHeartRates(new ArrayList<HeartRateData>());
            record.setActs(new ArrayList<ActData>());
            for (HeartRate rate : sleep.getHeartRates()) {
                HeartRateData heartRate = new HeartRateData();
                record.getHeartRates().add(heartRate);
                heartRate.setGt(format.format(rate.getTime()));
                heartRate.setGv(rate.getValue());
            }

            for (SleepMotion motion : sleep.getSleepMotions()) {
                ActData actRecord = new ActData();
                record.getActs().add(actRecord);
                actRecord.setGt(format.format(motion.getTime()));
                actRecord.setGv(motion.getValue());
            }

        }

        if (request.getBaseSleep().size() == 0) {
            LogUtil.info("无新睡眠数据");
            return;
        }

        // With a caller-supplied callback, uploadRequest is not handed on, so SleepSaveTask's
        // forwarding step does not start from here.
        IntelHttpHelper.SleepCommit(context, request, httpCallback == null ? new SleepCommitCallback(
                this, context, user, uploadRequest) : httpCallback);
    }

    /**
     * 将提交睡眠数据到服务器成功的数据上报到第三方平台
     */
    void uploadSleep(CommitSleep request) {

        // Nothing in this method waits on the reply or touches the database; a new response
        // handler is made for each call.
        IntelApi.sendHistoryData(context, request, new IntelHttpResponseHandler());

    }

    /**
     * Finds a stored sleep of the user that overlaps the given span: either its end time falls
     * between start and end, or the given end falls within its own start and end. Both sides are
     * compared as 'yyyy-MM-dd HH:mm' strings, whose text order is time order, so seconds are
     * ignored. For example, a stored sleep from 23:00 to 06:30 matches a span that ends at 06:30.
     */
    public Sleep findSleepByRange(User user, Date start, Date end) throws SQLException {
        // This format uses the default Java time zone, while SQLite converts the stored times with
        // 'localtime'; matching relies on both giving device-local time.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        StringBuilder builder = new StringBuilder();
        builder.append("select id,startTime,endTime from ").append(Sleep.TABLE);
        builder.append(" where user_id = ? and ((strftime('%Y-%m-%d %H:%M',endTime/1000,'unixepoch','localtime')");
        builder.append(" between ? and ?) or (? between ");
        builder.append("strftime('%Y-%m-%d %H:%M',startTime/1000,'unixepoch','localtime') and ");
        builder.append("strftime('%Y-%m-%d %H:%M',endTime/1000,'unixepoch','localtime')))");

        LogUtil.verbose("getSleepByRange = " + builder.toString());
        Sleep result = null;
        Iterator<Sleep> iterator = sleepDao.queryRaw(
                builder.toString(),
                new SleepRowMapper(this),
                user.getId(),
                format.format(new Date(start.getTime())),
                format.format(new Date(end.getTime())),
                format.format(new Date(end.getTime())))
                .iterator();

        // Only the first matching row is used. The mapper fills just the id and times, so the full
        // entity is reloaded by id to give callers its state and heart-rate collections.
        if (iterator.hasNext()) {

            Sleep tmp = iterator.next();
            result = sleepDao.queryForId(tmp.getId());
        }
        return result;
    }
}
