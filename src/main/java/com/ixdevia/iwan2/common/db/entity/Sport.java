/*
 * Stores the steps, distance and calories of one 15-minute slot per row. BandData finds the slot
 * by user_id and the exact startTime in milliseconds, sets endTime 15 minutes later, and sets sync
 * to false whenever it writes a new or changed count, so the row goes up again.
 */
package com.ixdevia.iwan2.common.db.entity;

import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.util.Date;

/**
 * Steps of one 15-minute slot.
 */
@DatabaseTable(tableName = Sport.TABLE)
public class Sport {
	public static final String TABLE = "sport";

	@DatabaseField(generatedId = true)
	private Integer id;
	@DatabaseField(foreign = true)
	private User user;
	@DatabaseField(dataType = DataType.DATE_LONG)
	private Date startTime;
	@DatabaseField(dataType = DataType.DATE_LONG)
	private Date endTime;
	/**
	 * Compared with the band's new value before any write, so an unchanged count leaves the row's
	 * sync flag as it was.
	 */
	@DatabaseField
	private Integer stepCount;
	/**
	 * Whole units from Math.round of the estimated distance. The calorie value is computed from
	 * the unrounded estimate, so the two can differ by rounding.
	 */
	@DatabaseField
	private Integer distance;
	@DatabaseField
	private Float calorie;
	@DatabaseField
	private boolean aerobics;
	@DatabaseField
	private String typeCode;
	@DatabaseField
	private String mode;
	/**
	 * BleSyncRunner.commitSports counts the rows where this is false. A count of zero ends the
	 * sync without an upload.
	 */
	@DatabaseField
	private boolean sync;

	public void setUser(User user) {
		this.user = user;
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

	public void setStepCount(Integer stepCount) {
		this.stepCount = stepCount;
	}

	public Integer getDistance() {
		return distance;
	}

	public void setDistance(Integer distance) {
		this.distance = distance;
	}

	public Float getCalorie() {
		return calorie;
	}

	public void setCalorie(Float calorie) {
		this.calorie = calorie;
	}

	public boolean getAerobics() {
		return aerobics;
	}

	public void setAerobics(boolean aerobics) {
		this.aerobics = aerobics;
	}

	public String getTypeCode() {
		return typeCode;
	}

	public void setTypeCode(String typeCode) {
		this.typeCode = typeCode;
	}

	public String getMode() {
		return mode;
	}

	public void setSync(boolean sync) {
		this.sync = sync;
	}
}
