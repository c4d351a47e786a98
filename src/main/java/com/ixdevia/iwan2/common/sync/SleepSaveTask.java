/*
 * Applies sleep records returned by the server to matching local sleeps and gathers them into the
 * third-party request held by SleepCommitCallback, which runs this task inside a transaction. For
 * each record it parses the sleep and wake times and looks for a local sleep overlapping them.
 * Records with no match are skipped. For a match it replaces the sleep states, marks the sleep
 * synced, copies the record and the local heart rates into an upload entry, and calls uploadSleep.
 */
package com.ixdevia.iwan2.common.sync;

import com.ixdevia.iwan2.common.api.http.entity.response.HeartEntity;
import com.ixdevia.iwan2.common.api.http.entity.response.SleepListdata;
import com.ixdevia.iwan2.common.api.http.entity.response.SleepState;
import com.ixdevia.iwan2.common.api.http.intelentity.request.CommitSleep;
import com.ixdevia.iwan2.common.band.TimeUtils;
import com.ixdevia.iwan2.common.db.entity.Sleep;

import java.sql.SQLException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Callable;

class SleepSaveTask implements Callable {
	final SleepCommitCallback outer;
	final List sleepList;

	SleepSaveTask(SleepCommitCallback outer, List sleepList) {
		this.outer = outer;
		this.sleepList = sleepList;
	}

	@Override
	public Object call() throws SQLException, ParseException {
		return save();
	}

	public Void save() throws SQLException, ParseException {
		for (SleepListdata sleepList : (List<SleepListdata>) this.sleepList) {
			SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd");
			dateFormat.setTimeZone(TimeUtils.timeZone);
			SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmm");
			format.setTimeZone(TimeUtils.timeZone);
			// Server times have minute resolution and are parsed in TimeUtils.timeZone. A
			// malformed string throws ParseException, which rolls back the whole transaction.
			Date startTime = format.parse(sleepList.getSleepTime());// 睡眠开始时间
			Date endTime = format.parse(sleepList.getWakeupTime());// 睡眠结束时间
			// 基于开始时间，结束时间判定重复睡眠
			Sleep sleep = this.outer.sleepSync.findSleepByRange(this.outer.user,
					startTime, endTime);
			if (sleep != null) {
				sleep.setStartTime(startTime);
				sleep.setEndTime(endTime);
				sleep.setTotalDuration(sleepList.getGtime());
				sleep.setScore(sleepList.getQuantity());
				// Old states are removed only when the server sent a list to replace them. The
				// sleep row, with its new times, duration and score, is written only inside the
				// list branch below.
				if (sleepList.getSleepState() != null && sleep.getSleepStates().size() > 0) {
					this.outer.sleepSync.sleepStateDao.delete(sleep
							.getSleepStates());
				}

				CommitSleep.Record uploadRecord = new CommitSleep.Record();
				this.outer.sleepRequest.getData().add(uploadRecord);
				uploadRecord.setGdate(sleepList.getGdate());
				uploadRecord.setSleepTime(sleepList.getSleepTime());
				uploadRecord.setGtime(sleepList.getGtime());
				uploadRecord.setWakeupTime(sleepList.getWakeupTime());
				uploadRecord.setWakeup(sleepList.getWakeup());
				uploadRecord.setQuantity(sleepList.getQuantity());

				List<SleepState> list = sleepList.getSleepState();
				if (list != null) {
					for (SleepState data : list) {
						com.ixdevia.iwan2.common.db.entity.SleepState state = new com.ixdevia.iwan2.common.db.entity.SleepState();
						state.setSleep(sleep);
						SimpleDateFormat sdf = new SimpleDateFormat(
								"yyyyMMddHHmm");
						sdf.setTimeZone(TimeUtils.timeZone);
						Date sleepStartTime = sdf.parse(data.getStartTime());
						Date sleepEndTime = sdf.parse(data.getEndTime());
						state.setStartTime(sleepStartTime);
						state.setEndTime(sleepEndTime);

						com.ixdevia.iwan2.common.db.entity.SleepState.State sleepState = com.ixdevia.iwan2.common.db.entity.SleepState.State
								.code2State(data.getStateCode());
						state.setState(sleepState);
						this.outer.sleepSync.sleepStateDao.create(state);
					}

					sleep.setSync(true);

					this.outer.sleepSync.sleepDao.update(sleep);
				}

				uploadRecord.setSleepState(list);

				// Heart rates come from the local sleep's stored readings, not from the server
				// record, and are formatted with the same minute pattern.
				uploadRecord.setHeartRates(new ArrayList<HeartEntity>());
				for (com.ixdevia.iwan2.common.db.entity.HeartRate rate : sleep
						.getHeartRates()) {
					HeartEntity heartRate = new HeartEntity();
					uploadRecord.getHeartRates().add(heartRate);
					heartRate.setGt(format.format(rate.getTime()));
					heartRate.setGv(rate.getValue());
				}
				// 没有睡眠状态数据时不上报
				if (list == null || list.isEmpty()) {
					continue;
				}
				// uploadSleep receives the shared request, which at this point holds every entry
				// appended so far in this loop.
				this.outer.sleepSync.uploadSleep(this.outer.sleepRequest);
			}
		}
		return null;
	}
}
