/*
 * Maps one 15-minute slot row of DailySportSummary's query to a Sport and adds to the owner's
 * totals as it goes. Every slot's steps go to totalSteps, slots above 1000 steps also go to
 * activeSteps, and every slot's distance goes to distance. Columns are read by position in the
 * query's select order.
 */
package com.ixdevia.iwan2.module.sport.data;

import com.ixdevia.iwan2.common.db.entity.Sport;
import com.j256.ormlite.dao.RawRowMapper;
import dolphin.tools.util.StringUtil;

import java.util.Date;

class DailySummaryRowMapper implements RawRowMapper<Sport> {
	final DailySportSummary owner;

	DailySummaryRowMapper(DailySportSummary owner) {
		this.owner = owner;
	}

	@Override
	public Sport mapRow(String[] columnNames, String[] resultColumns) {
		return toSport(columnNames, resultColumns);
	}

	public Sport toSport(String[] columnNames, String[] resultColumns) {
        String startTimeColumn = resultColumns[0];
        String stepCountColumn = resultColumns[1];
        String distanceColumn = resultColumns[2];
        String aerobicsColumn = resultColumns[3];
        String calorieColumn = resultColumns[4];
        Sport sport = new Sport();
        sport.setStartTime(new Date(Long.valueOf(startTimeColumn)));
        sport.setStepCount(StringUtil.isBlank(stepCountColumn) ? 0 : Integer.valueOf(stepCountColumn));
        sport.setDistance(StringUtil.isBlank(distanceColumn) ? 0 : Integer.valueOf(distanceColumn));
        // Only the exact text "1" marks the slot aerobic.
        sport.setAerobics(StringUtil.isBlank(aerobicsColumn) ? false : ("1".equals(aerobicsColumn) ? true : false));
        sport.setCalorie(StringUtil.isBlank(calorieColumn) ? 0 : Float.valueOf(calorieColumn));
        owner.totalSteps += sport.getStepCount();
        // The test is strictly above 1000: slots of 1200 and 800 steps give totalSteps 2000 and
        // activeSteps 1200, and a slot of exactly 1000 does not count as active.
        if (sport.getStepCount() > 1000)
            owner.activeSteps += sport.getStepCount();
        // The calorie column is stored on the Sport but not totalled; the summary estimates
        // calories afterwards.
        owner.distance += sport.getDistance();
		return sport;
	}
}
