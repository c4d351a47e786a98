/*
 * Stores one stretch of a sleep stage between two times, linked to its sleep through sleep_id. The
 * stage is held as a State and is obtained from a numeric code through code2State.
 */
package com.ixdevia.iwan2.common.db.entity;

import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.util.Date;

/**
 * A span of one sleep stage; the state is stored by name.
 */
@DatabaseTable(tableName = SleepState.TABLE)
public class SleepState {
	public static final String TABLE = "sleepstate";

	public enum State {
		/**
		 * Both order and names matter. code2State indexes by position, so code 3 gives deep, and
		 * OrmLite stores the name, so reordering changes the code mapping and renaming orphans
		 * stored rows.
		 */
		wake, insleep, shallow, deep, dream;

		/** The server's state code is the stage's position in this list. */
		public static State code2State(int code) {
			// A code outside 0..4 throws ArrayIndexOutOfBoundsException, because values() has five
			// entries.
			return values()[code];
		}
	}

	@DatabaseField(generatedId = true)
	private Integer id;
	@DatabaseField(foreign = true)
	private Sleep sleep;
	@DatabaseField(dataType = DataType.DATE_LONG)
	private Date startTime;
	@DatabaseField(dataType = DataType.DATE_LONG)
	private Date endTime;
	@DatabaseField
	private State state;

	public void setSleep(Sleep sleep) {
		this.sleep = sleep;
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

	public State getState() {
		return state;
	}

	public void setState(State state) {
		this.state = state;
	}
}
