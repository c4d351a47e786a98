/*
 * Maps the three columns of findSportByRange's raw query to a partial Sport2 that holds only the
 * id and the start and end times.
 */
package com.ixdevia.iwan2.common.sync;

import com.ixdevia.iwan2.common.db.entity.Sport2;
import com.j256.ormlite.dao.RawRowMapper;

import java.util.Date;

import dolphin.tools.util.StringUtil;

class SportRowMapper
		implements RawRowMapper
{
	final SportDataSyncer syncer;

	SportRowMapper(SportDataSyncer sportDataSyncer)
	{
		syncer = sportDataSyncer;
	}

	@Override
	public Object mapRow(String[] columnNames,
						 String[] columnValues)
	{
		return toSport(columnNames, columnValues);
	}

	/**
	 * Times arrive as millisecond strings. A blank value leaves that time unset instead of
	 * failing, while a non-numeric value throws NumberFormatException.
	 */
	public Sport2 toSport(String[] columnNames,
						  String[] columnValues)
	{
		Sport2 sport = new Sport2();
		sport.setId(Integer.valueOf(columnValues[0]));

		if (!StringUtil.isBlank(columnValues[1])) {
			sport.setStartTime(new Date(Long.valueOf(columnValues[1])));
		}

		if (!StringUtil.isBlank(columnValues[2])) {
			sport.setEndTime(new Date(Long.valueOf(columnValues[2])));
		}

		return sport;
	}
}
