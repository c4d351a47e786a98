/*
 * Turns one row of DailySportQuery's grouped query into a Sport and adds its steps to the owning
 * query's running totalSteps. Columns are read by position, in the order the query selects them:
 * start time, step sum, distance sum, rounded aerobics average, calorie sum.
 */
package com.ixdevia.iwan2.module.sport.data;

import com.ixdevia.iwan2.common.db.entity.Sport;
import com.j256.ormlite.dao.RawRowMapper;
import dolphin.tools.util.StringUtil;

import java.util.Date;

class DailySportRowMapper implements RawRowMapper<Sport> {
	final DailySportQuery owner;

	DailySportRowMapper(DailySportQuery owner) {
		this.owner = owner;
	}

	@Override
	public Sport mapRow(String[] columnNames, String[] resultColumns) {
		return toSport(columnNames, resultColumns);
	}

	public Sport toSport(String[] columnNames, String[] resultColumns) {
        // Positions must match the select list; columnNames is not consulted.
        String startTimeColumn = resultColumns[0];
        String stepCountColumn = resultColumns[1];
        String distanceColumn = resultColumns[2];
        String aerobicsColumn = resultColumns[3];
        String calorieColumn = resultColumns[4];

        Sport sport = new Sport();
        // startTime is not blank-checked, so each row must carry a millisecond value.
        sport.setStartTime(new Date(Long.valueOf(startTimeColumn)));
        // Blank sums read as zero.
        sport.setStepCount(StringUtil.isBlank(stepCountColumn) ? 0 : Integer.valueOf(stepCountColumn));
        sport.setDistance(StringUtil.isBlank(distanceColumn) ? 0 : Integer.valueOf(distanceColumn));
        // Only the exact text "1" counts as aerobic; any other value, including blank, gives
        // false.
        sport.setAerobics(StringUtil.isBlank(aerobicsColumn) ? false : ("1".equals(aerobicsColumn) ? true : false));
        sport.setCalorie(StringUtil.isBlank(calorieColumn) ? 0 : Float.valueOf(calorieColumn));
        owner.totalSteps += sport.getStepCount();
		return sport;
	}
}
