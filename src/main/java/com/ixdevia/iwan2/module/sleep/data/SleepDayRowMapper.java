/*
 * Turns one grouped row of the per-day sum query into a SleepDayRecord. It reads the columns by
 * position: total, day, start time, end time. The first array holds the column names that ORMLite
 * passes in.
 */
package com.ixdevia.iwan2.module.sleep.data;

import com.alibaba.fastjson.JSON;
import com.j256.ormlite.dao.RawRowMapper;
import dolphin.tools.util.LogUtil;

import java.text.ParseException;
import java.util.Date;

/**
 * 每月睡眠记录的映射类
 * 
 */
class SleepDayRowMapper implements RawRowMapper {
	final MonthlySleepReport owner;

	SleepDayRowMapper(MonthlySleepReport monthlySleepReport) {
		owner = monthlySleepReport;
	}

	@Override
	public Object mapRow(String[] numberColumns, String[] resultColumns) {
		return mapToRecord(numberColumns, resultColumns);
	}

	public SleepDayRecord mapToRecord(String[] numberColumns,
			String[] resultColumns) {
		// Logs the column names and values of each row it maps.
		LogUtil.info("睡眠统计月数据");
		LogUtil.info(JSON.toJSONString(numberColumns));
		LogUtil.info(JSON.toJSONString(resultColumns));

		SleepDayRecord record = new SleepDayRecord();
		try {
			// On a parse failure the stack trace is printed and date stays null, but the rest of
			// the record is still filled.
			record.date = org.apache.commons.lang3.time.DateUtils.parseDate(resultColumns[1], "yyyy-MM-dd");
		} catch (ParseException e) {
			e.printStackTrace();
		}
		
		// 添加起始时间与结束时间
		record.startTime = new Date(Long.valueOf(resultColumns[2]));
		// Both times are epoch milliseconds. Long.valueOf throws NumberFormatException if either
		// time column is null.
		record.endTime = new Date(Long.valueOf(resultColumns[3]));
		
		// A null sum yields 0.
		record.totalDuration = resultColumns[0] == null ? 0 : Integer
				.valueOf(resultColumns[0]);
		return record;
	}

}
