/*
 * Stores one band motion value of a sleep. BandData buffers these values while a sleep is open and
 * writes them in closeSleep only after the sleep row exists. It drops them when a stored sleep
 * already covers that range.
 */
package com.ixdevia.iwan2.common.db.entity;

import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.util.Date;

/**
 * A motion sample taken during a sleep.
 */
@DatabaseTable(tableName = "sleepmotion")
public class SleepMotion {
	@DatabaseField(generatedId = true)
	private Integer id;
	@DatabaseField(foreign = true)
	private Sleep sleep;
	@DatabaseField(dataType = DataType.DATE_LONG)
	private Date time;
	@DatabaseField
	private Integer value;

	public void setSleep(Sleep sleep) {
		this.sleep = sleep;
	}

	public Date getTime() {
		return time;
	}

	public void setTime(Date time) {
		this.time = time;
	}

	public Integer getValue() {
		return value;
	}

	public void setValue(Integer value) {
		this.value = value;
	}
}
