/*
 * Maps one day row of the weekly query to a SleepDayRecord by column position: summed duration,
 * yyyy-MM-dd day, start milliseconds, end milliseconds.
 */
package com.ixdevia.iwan2.module.sleep.data;

import com.j256.ormlite.dao.RawRowMapper;

import java.text.ParseException;
import java.util.Date;

/**
 * 每周睡眠记录的映射类
 * 
 */
class WeeklySleepRowMapper implements RawRowMapper {
	final WeeklySleepReport owner;

	WeeklySleepRowMapper(WeeklySleepReport weeklySleepReport) {
		owner = weeklySleepReport;
	}

	@Override
	public Object mapRow(String[] numberColumns, String[] resultColumns) {
		return mapToRecord(numberColumns, resultColumns);
	}

	public SleepDayRecord mapToRecord(String[] numberColumns,
			String[] resultColumns) {
		SleepDayRecord record = new SleepDayRecord();
		try {
			// If parsing fails, the stack trace is printed and date stays null.
			record.date = org.apache.commons.lang3.time.DateUtils.parseDate(resultColumns[1], "yyyy-MM-dd");
		} catch (ParseException e) {
			e.printStackTrace();
		}
		// Long.valueOf throws NumberFormatException on a null time column.
		record.startTime = new Date(Long.valueOf(resultColumns[2]));
		record.endTime = new Date(Long.valueOf(resultColumns[3]));

		// A null sum gives 0.
		record.totalDuration = resultColumns[0] == null ? 0 : Integer
				.valueOf(resultColumns[0]);
		return record;
	}
}
