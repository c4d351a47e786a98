/*
 * Holds one timed sample of a Sport2 record, with a value and a step count. The class has no
 * setters, so its rows are filled by OrmLite, which sets private fields directly, and the parent
 * lists them through the sport_id column.
 */
package com.ixdevia.iwan2.common.db.entity;

import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.util.Date;

/**
 * One sample of a real-time sport: heart rate and steps at a time.
 */
@DatabaseTable(tableName = "rtmotiondetail")
public class RtMotionDetail {
	@DatabaseField(generatedId = true)
	private Integer id;
	@DatabaseField(foreign = true)
	private Sport2 sport;
	@DatabaseField(dataType = DataType.DATE_LONG)
	private Date time;
	@DatabaseField
	private Integer value;
	@DatabaseField
	private Integer step;

	public Date getTime() {
		return time;
	}

	public Integer getValue() {
		return value;
	}

	public Integer getStep() {
		return step;
	}
}
