/*
 * Totals how long one sleep spent in each state. The query sums endTime minus startTime per state
 * in milliseconds and divides by 60000, so states lasting 1,800,000 and 600,000 ms under one state
 * give 40 minutes. AimRowMapper turns each grouped row into an AimRecord.
 */
package com.ixdevia.iwan2.common.sync;

import android.content.Context;

import com.ixdevia.iwan2.common.db.DatabaseHelper;
import com.ixdevia.iwan2.common.db.entity.Sleep;
import com.ixdevia.iwan2.common.db.entity.SleepState;
import com.j256.ormlite.dao.Dao;

import java.sql.SQLException;
import java.util.List;

/**
 * 睡眠状态
 * 
 */
public class SleepStateQuery {
	private Context context;

	private DatabaseHelper databaseHelper;

	private Dao<SleepState, Integer> sleepStateDao;

	public SleepStateQuery(Context context, DatabaseHelper databaseHelper) {
		this.context = context;
		this.databaseHelper = databaseHelper;
		this.sleepStateDao = databaseHelper.getSleepStateDao();
	}

	/**
	 * 睡眠不同状态的分布
	 */
	public List<AimRecord> queryDurationByState(Sleep sleep) throws SQLException {
		StringBuilder builder = new StringBuilder();
		builder.append("select (sum(endTime-startTime))/60000,state from ")
				.append(SleepState.TABLE);
		builder.append(" where sleep_id = '").append(sleep.getId())
				.append("'");
		builder.append(" group by state");
		return sleepStateDao.queryRaw(builder.toString(), new AimRowMapper(this)).getResults();
	}
}
