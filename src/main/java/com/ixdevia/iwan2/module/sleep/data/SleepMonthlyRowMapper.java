/*
 * Maps one month row, with the average in column 0 and a yyyy-MM-dd day in column 1, to a
 * SleepMonthAverage.
 */
package com.ixdevia.iwan2.module.sleep.data;

import com.j256.ormlite.dao.RawRowMapper;

import java.text.ParseException;

/**
 * 月平均睡眠记录映射类
 * 
 */
class SleepMonthlyRowMapper implements RawRowMapper {
	final SleepMonthlyAverages owner;

	SleepMonthlyRowMapper(SleepMonthlyAverages mp) {
		owner = mp;
	}

	@Override
	public Object mapRow(String[] numberColums, String[] resultColumns) {
		return mapToAverage(numberColums, resultColumns);
	}

	public SleepMonthAverage mapToAverage(String[] numberColums,
			String[] resultColumns) {
		SleepMonthAverage record = new SleepMonthAverage();
		// A day that fails to parse prints a trace and leaves date null. A null average becomes 0.
		try {
			// 处理时间
			record.date = org.apache.commons.lang3.time.DateUtils.parseDate(resultColumns[1], "yyyy-MM-dd");
		} catch (ParseException e) {
			e.printStackTrace();
		}
		// 处理平均时长
		record.averageDuration = resultColumns[0] == null ? 0 : Double.valueOf(resultColumns[0]);
		return record;
	}
}
