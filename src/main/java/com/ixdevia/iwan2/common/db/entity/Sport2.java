/*
 * Stores a real-time sport session of a user, with its time span, totals and mode. Its per-sample
 * rows are RtMotionDetail entries, each with a value and a step count at one time, reached through
 * heartRates.
 */
package com.ixdevia.iwan2.common.db.entity;

import com.j256.ormlite.dao.ForeignCollection;
import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.field.ForeignCollectionField;
import com.j256.ormlite.table.DatabaseTable;

import java.util.Date;

/**
 * A real-time sport record with its per-sample details.
 */
@DatabaseTable(tableName = Sport2.TABLE)
public class Sport2 {
	public static final String TABLE = "sport2";

	@DatabaseField(generatedId = true)
	private Integer id;
	@DatabaseField(foreign = true)
	private User user;
	/**
	 * DATE_LONG keeps both times as epoch milliseconds.
	 */
	@DatabaseField(dataType = DataType.DATE_LONG)
	private Date startTime;
	@DatabaseField(dataType = DataType.DATE_LONG)
	private Date endTime;
	@DatabaseField
	private Integer stepCount;
	@DatabaseField
	private Integer distance;
	@DatabaseField
	private Float calorie;
	@DatabaseField
	private String mode;
	@DatabaseField
	private boolean sync;
	/**
	 * OrmLite finds these children through their Sport2 foreign field, sport, and loads them
	 * lazily each time the collection is iterated.
	 */
	@ForeignCollectionField
	private ForeignCollection<RtMotionDetail> heartRates;

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public Date getStartTime() {
		return startTime;
	}

	public void setStartTime(Date startTime) {
		this.startTime = startTime;
	}

	public Date getEndTime() {
		return endTime;
	}

	public void setEndTime(Date endTime) {
		this.endTime = endTime;
	}

	public Integer getStepCount() {
		return stepCount;
	}

	public Integer getDistance() {
		return distance;
	}

	public Float getCalorie() {
		return calorie;
	}

	public String getMode() {
		return mode;
	}

	public void setSync(boolean sync) {
		this.sync = sync;
	}

	public ForeignCollection<RtMotionDetail> getHeartRates() {
		return heartRates;
	}
}
