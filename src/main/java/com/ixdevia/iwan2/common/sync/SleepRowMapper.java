/*
 * Turns a raw row of id, startTime and endTime, read by position, into a bare Sleep. Times are
 * epoch milliseconds, so "60000" becomes one minute past the epoch, and a blank time column leaves
 * that field null.
 */
package com.ixdevia.iwan2.common.sync;

import com.ixdevia.iwan2.common.db.entity.Sleep;
import com.j256.ormlite.dao.RawRowMapper;
import dolphin.tools.util.StringUtil;

import java.util.Date;

class SleepRowMapper implements RawRowMapper {
	final SleepSync sleepSync;

	SleepRowMapper(SleepSync sleepSync) {
		this.sleepSync = sleepSync;
	}

	@Override
	public Object mapRow(String[] columnNames, String[] resultColumn) {
		return toSleep(columnNames, resultColumn);
	}

	public Sleep toSleep(String[] columnNames, String[] resultColumn) {
		Sleep sleep = new Sleep();
		sleep.setId(Integer.valueOf(resultColumn[0]));
		if (!StringUtil.isBlank(resultColumn[1])) {
			sleep.setStartTime(new Date(Long.valueOf(resultColumn[1]).longValue()));
		}
		if (!StringUtil.isBlank(resultColumn[2])) {
			sleep.setEndTime(new Date(Long.valueOf(resultColumn[2]).longValue()));
		}
		return sleep;
	}
}
