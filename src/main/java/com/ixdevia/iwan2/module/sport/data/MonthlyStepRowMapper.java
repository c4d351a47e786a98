/*
 * Maps one row of the monthly query, an averaged step count and a yyyy-MM-dd date, to a
 * DailyStepEntry.
 */
package com.ixdevia.iwan2.module.sport.data;

import com.j256.ormlite.dao.RawRowMapper;

import java.text.ParseException;

class MonthlyStepRowMapper implements RawRowMapper<DailyStepEntry> {
	final MonthlyStepAverage owner;

	MonthlyStepRowMapper(MonthlyStepAverage owner) {
		this.owner = owner;
	}

	@Override
	public DailyStepEntry mapRow(String[] columnNames, String[] resultColumns) {
		return toEntry(columnNames, resultColumns);
	}

	public DailyStepEntry toEntry(String[] columnNames, String[] resultColumns) {
		DailyStepEntry entry = new DailyStepEntry();
        try {
            // On a parse failure the stack trace is printed and date stays null.
            entry.date = org.apache.commons.lang3.time.DateUtils.parseDate(resultColumns[1], "yyyy-MM-dd");
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // avg yields a fractional value, so it is parsed as a float and rounded half up; 7333.5
        // becomes 7334.
        entry.steps = Math.round(Float.valueOf(resultColumns[0]));
		return entry;
	}
}
