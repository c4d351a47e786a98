/*
 * Collects the current user's unsynced sport records and groups them by local calendar day into
 * one upload payload, together with third-party binding data, then posts it to the server. The
 * same list of records is handed to the default SportSyncCallback, which flags them synced once
 * the server answers. Records added after the query are therefore left for the next run.
 * findSportByRange is a separate lookup that finds a stored record overlapping a given time
 * window, compared at minute precision in local time.
 */
package com.ixdevia.iwan2.common.sync;

import android.content.Context;

import com.ixdevia.iwan2.common.api.http.entity.callback.HttpCallback;
import com.ixdevia.iwan2.common.api.http.entity.request.CommitSport2Data;
import com.ixdevia.iwan2.common.api.http.entity.request.ThirdBinddata;
import com.ixdevia.iwan2.common.db.DatabaseHelper;
import com.ixdevia.iwan2.common.db.entity.RtMotionDetail;
import com.ixdevia.iwan2.common.db.entity.Sport2;
import com.ixdevia.iwan2.common.db.entity.User;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.PreparedQuery;

import java.sql.SQLException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import dolphin.tools.util.LogUtil;
import dolphin.tools.util.NetworkUtil;

public class SportDataSyncer
{
	DatabaseHelper databaseHelper;
	Dao<Sport2, Integer> sportDao;
	private Context context;

	public SportDataSyncer(Context context,
			DatabaseHelper databaseHelper)
	{
		this.context=context;
		this.databaseHelper = databaseHelper;
		sportDao=this.databaseHelper.getSport2Dao();
	}

	/**
	 * 遍历，找出sync标识为false的信息来同步。
	 * 
	 * @param callback
	 *            为null时使用默认回调
	 * @throws SQLException
	 */
	public void syncSportData(HttpCallback callback) throws SQLException
	{
		// Without a network connection nothing is queried or sent; a missing current user likewise
		// sends nothing.
		if(!NetworkUtil.isConnected(context))
			return;
		User user=new com.ixdevia.iwan2.common.sync
				.UserManager(context,databaseHelper)
				.getCurrentUser();
		if(user!=null)
		{
			LogUtil.info("实时运动数据-同步:user.id="+user.getId());
			CommitSport2Data commitSport2Data=new CommitSport2Data();
			commitSport2Data.setUsername(user.getId());
			commitSport2Data.setRtsportdata(new ArrayList<>());

			//绑定信息
			commitSport2Data.setBind(new ArrayList<>());
			ThirdBinddata thirdBinddata=new com.ixdevia
					.iwan2.common.sync
					.BindInfoLoader(context)
					.getThirdBindData();
			if(thirdBinddata!=null)
				commitSport2Data.getBind().add(thirdBinddata);

			SimpleDateFormat gdateFormat=new SimpleDateFormat("yyyyMMdd");
			SimpleDateFormat timeFormat=new SimpleDateFormat("yyyyMMddHHmmss");

			// Sorted newest first, so all records of one day are adjacent, which the grouping
			// below relies on.
			PreparedQuery<Sport2>
					selectStatement=sportDao.queryBuilder()
					.orderBy("startTime", false)
					.where().eq("user_id",user.getId())
					.and().eq("sync",false)
					.prepare();
			List<Sport2> sports=sportDao.query(selectStatement);
			CommitSport2Data.RtSportData rtSportData=null;
			for(Sport2 sport:sports)
			{
				// Day key in the device's default time zone. For example, records starting at
				// 23:30 one day and 00:10 the next land in separate groups.
				String date=gdateFormat.format(sport.getStartTime());
				// 按日期分组，日期变化时新建一组
				if(rtSportData==null||!date.equals(rtSportData.getGdate()))
				{
					rtSportData=new CommitSport2Data.RtSportData();

					commitSport2Data.getRtsportdata().add(rtSportData);
					rtSportData.setGdate(date);
					rtSportData.setDetail(new ArrayList<>());
				}

				CommitSport2Data.RtSportData.Detail rsaDetail=
						rtSportData.new Detail();
				rtSportData.getDetail().add(rsaDetail);
				rsaDetail.setStartTime(timeFormat.format(sport.getStartTime()));
				if(sport.getEndTime()!=null)
					rsaDetail.setEndTime(timeFormat.format(sport.getEndTime()));

				// Duration is in milliseconds. A missing end time gives 0, which also leaves the
				// end-time field unset and the speed 0.
				long duration=sport.getEndTime()==null?0L:sport.getEndTime().getTime()-sport.getStartTime().getTime();
				// Speed is 3600 × distance ÷ duration in ms, with the distance truncated by
				// intValue and 3600L forcing long arithmetic. Example: distance 1000 over 600000
				// ms gives 3600000 / 600000 = 6.
				rsaDetail.setSpeed(0L==duration?0:(int)(3600L*sport.getDistance().intValue()/duration));
				rsaDetail.setCalorie(sport.getCalorie());//卡路里
				rsaDetail.setDistance(sport.getDistance());//距离
				rsaDetail.setGmode(sport.getMode());//状态模式
				rsaDetail.setPace(sport.getStepCount());//步数

				List<CommitSport2Data.RtSportData.Detail.DOption> heartrates=
						new ArrayList<>();
				List<CommitSport2Data.RtSportData.Detail.DOption> steps=new ArrayList<>();

				// Each motion sample yields two options with the same timestamp: one carrying its
				// heart-rate value and one carrying its step value.
				for(RtMotionDetail rtMotionDetail:sport.getHeartRates())
				{
					CommitSport2Data.RtSportData.Detail.DOption heartrateOption=
							rsaDetail.new DOption();
					heartrateOption.setGt(timeFormat.format(rtMotionDetail.getTime()));
					heartrateOption.setGv(rtMotionDetail.getValue());
					heartrates.add(heartrateOption);

					CommitSport2Data.RtSportData.Detail.DOption stepOption=
							rsaDetail.new DOption();
					stepOption.setGt(timeFormat.format(rtMotionDetail.getTime()));
					stepOption.setGv(rtMotionDetail.getStep());
					steps.add(stepOption);
				}

				rsaDetail.setHeartrates(heartrates);
				rsaDetail.setSteps(steps);
			}

			LogUtil.debug("实时运动数据-同步:size="
					+commitSport2Data.getRtsportdata().size());
			// An empty result sends no request, so neither the callback nor its sync marking runs.
			if(commitSport2Data.getRtsportdata().size()!=0)
				com.ixdevia.iwan2.common.api.http.HttpApi.commitSport2Data(
						context, commitSport2Data,
						callback == null ? new SportSyncCallback(
								this,context,sports) : callback);
		}
	}

	/**
	 * 查找已经插入到数据库并且时间在 startTime- endTime （只包含时，分 ）
	 * 
	 * @param startTime
	 *            开始时间
	 * @param endTime
	 *            结束时间
	 * @return 找到的记录，没有则为null
	 * @throws SQLException
	 */
	public Sport2 findSportByRange(User user,Date startTime,
			Date endTime)
			throws SQLException
	{
		// Times are compared as yyyy-MM-dd HH:mm strings, which sort in the same order as the
		// times themselves, so seconds are ignored.
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		StringBuilder sql = new StringBuilder();

		sql.append("select id,startTime,endTime from ").append(
				Sport2.TABLE);
		// A row matches when its end time falls between startTime and endTime, or when endTime
		// lies inside the row's own start-to-end span. Stored times are in milliseconds, hence the
		// /1000 before unixepoch. Example: a row from 10:00 to 11:30 matches the window 10:30 to
		// 11:00 only by the second test.
		sql.append(" where user_id = ? and ((strftime('%Y-%m-%d %H:%M',endTime/1000,'unixepoch','localtime') between ? and ?) or (? between strftime('%Y-%m-%d %H:%M',startTime/1000,'unixepoch','localtime') and strftime('%Y-%m-%d %H:%M',endTime/1000,'unixepoch','localtime')))");

		String getByRange = sql.toString();
		LogUtil.logLong("getByRange = " + getByRange);

		Sport2 result = null;

		// Arguments bind in order to the four placeholders, with endTime used twice.
		Iterator iterator = sportDao.queryRaw(
				getByRange, new SportRowMapper(this),
				user.getId(),
				formatter.format(new Date(startTime.getTime())),
				formatter.format(new Date(endTime.getTime())),
				formatter.format(new Date(endTime.getTime()))).iterator();
		// Only the first match is used. It is reloaded by id because the mapper fills only id,
		// startTime and endTime. Returns null when nothing matches.
		if (iterator.hasNext())
		{
			Sport2 report = (Sport2) iterator.next();
			result = sportDao.queryForId(report.getId());
		}
		return result;
	}
}
