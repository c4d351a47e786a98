/*
 * Raw-query row mapper that turns each result row into an AimRecord.
 */
package com.ixdevia.iwan2.common.sync;

import com.j256.ormlite.dao.RawRowMapper;

class AimRowMapper
		implements RawRowMapper
{
	final SleepStateQuery parent;

	AimRowMapper(SleepStateQuery sleepStateQuery)
	{
		parent = sleepStateQuery;
	}

	@Override
	public Object mapRow(String[] columnNames,
						 String[] columnValues)
	{
		return toAimRecord(columnNames, columnValues);
	}

	/**
	 * Reads values by position and ignores columnNames. Column 0 must be a decimal id, or
	 * Integer.valueOf throws NumberFormatException; column 1 becomes the label.
	 */
	public AimRecord toAimRecord(String[] columnNames,
								 String[] columnValues)
	{
		AimRecord aimRecord = new AimRecord();
		aimRecord.label = columnValues[1];
		aimRecord.id = Integer.valueOf(columnValues[0]);
		return aimRecord;
	}
}
