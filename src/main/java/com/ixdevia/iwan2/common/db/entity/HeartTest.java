/*
 * Stores a heart-rate value taken outside any sleep, one row per user and time. BandData skips a
 * band sample whose user and time are already stored, and each new row starts with sync false.
 */
package com.ixdevia.iwan2.common.db.entity;

import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.util.Date;

/**
 * A heart-rate test result waiting for upload.
 */
@DatabaseTable(tableName = "hearttest")
public class HeartTest {
	@DatabaseField(generatedId = true)
	private Integer id;
	@DatabaseField(foreign = true)
	private User user;
	/**
	 * Kept as epoch milliseconds, so the duplicate check in BandData matches only the exact same
	 * instant.
	 */
	@DatabaseField(dataType = DataType.DATE_LONG)
	private Date time;
	@DatabaseField
	private int value;
	// A wrapper, so that a probe with sync false still matches on it in queryForMatching.
	@DatabaseField
	private Boolean sync = false;

	public void setUser(User user) {
		this.user = user;
	}

	public Date getTime() {
		return time;
	}

	public void setTime(Date time) {
		this.time = time;
	}

	public int getValue() {
		return value;
	}

	public void setValue(int value) {
		this.value = value;
	}

	public void setSync(Boolean sync) {
		this.sync = sync;
	}
}
