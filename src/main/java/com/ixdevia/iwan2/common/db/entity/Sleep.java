/*
 * Represents one sleep as BandData.closeSleep stores it: a start, an end 15 minutes after the last
 * motion, and totalDuration as the whole minutes between them. Its states, heart rates and motions
 * live in their own tables and point back through a sleep_id column. The score stays null for
 * sleeps built from band data, because closeSleep never sets it.
 */
package com.ixdevia.iwan2.common.db.entity;

import com.j256.ormlite.dao.ForeignCollection;
import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.field.ForeignCollectionField;
import com.j256.ormlite.table.DatabaseTable;

import java.util.Date;

/**
 * One night's sleep: total minutes, score, and its states, heart rates and motions.
 */
@DatabaseTable(tableName = Sleep.TABLE)
public class Sleep {
	/**
	 * Shared with the annotation, so code that names the table uses the same string.
	 */
	public static final String TABLE = "sleep";

	@DatabaseField(generatedId = true)
	private Integer id;
	@DatabaseField(foreign = true)
	private User user;
	@DatabaseField(dataType = DataType.DATE_LONG)
	private Date startTime;
	@DatabaseField(dataType = DataType.DATE_LONG)
	private Date endTime;
	@DatabaseField
	private Integer totalDuration;
	@DatabaseField
	private Float score;
	@DatabaseField
	private boolean sync;
	/**
	 * Filled by OrmLite when a sleep is read through its DAO. These collections are lazy, so each
	 * iteration queries the child table again.
	 */
	@ForeignCollectionField
	private ForeignCollection<SleepState> sleepStates;
	@ForeignCollectionField
	private ForeignCollection<HeartRate> heartRates;
	@ForeignCollectionField
	private ForeignCollection<SleepMotion> sleepMotions;

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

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

	public Integer getTotalDuration() {
		return totalDuration;
	}

	public void setTotalDuration(Integer totalDuration) {
		this.totalDuration = totalDuration;
	}

	public Float getScore() {
		return score;
	}

	public void setScore(Float score) {
		this.score = score;
	}

	public void setSync(boolean sync) {
		this.sync = sync;
	}

	public ForeignCollection<SleepState> getSleepStates() {
		return sleepStates;
	}

	public ForeignCollection<HeartRate> getHeartRates() {
		return heartRates;
	}

	public ForeignCollection<SleepMotion> getSleepMotions() {
		return sleepMotions;
	}
}
