/*
 * Maps a row of the weekly step query to a DailyStepEntry: the step sum comes from column 0 and a
 * yyyy-MM-dd date from column 1.
 */
package com.ixdevia.iwan2.module.sport.data;

import com.j256.ormlite.dao.RawRowMapper;

import java.text.ParseException;

class WeeklyStepRowMapper implements RawRowMapper<DailyStepEntry> {
	final WeeklyStepHistory owner;

	WeeklyStepRowMapper(WeeklyStepHistory owner) {
		this.owner = owner;
	}

	@Override
	public DailyStepEntry mapRow(String[] columnNames, String[] resultColumns) {
		return toEntry(columnNames, resultColumns);
	}

	public DailyStepEntry toEntry(String[] columnNames, String[] resultColumns) {
		DailyStepEntry entry = new DailyStepEntry();
        try {
            // On a parse failure the stack trace is printed and date stays null, but the steps are
            // still read.
            entry.date = org.apache.commons.lang3.time.DateUtils.parseDate(resultColumns[1], "yyyy-MM-dd");
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // Columns are read by position, so they must match the query's select order.
        entry.steps = Integer.valueOf(resultColumns[0]);
		return entry;
	}
}
