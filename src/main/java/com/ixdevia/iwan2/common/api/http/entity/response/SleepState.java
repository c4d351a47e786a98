/*
 * A bean of one sleep stage span, with start and end strings and an int stateCode.
 */
package com.ixdevia.iwan2.common.api.http.entity.response;

/**
 * One sleep stage; times are yyyyMMddHHmm, stateCode the stage's index in the db SleepState.State.
 */
public class SleepState {

	private String startTime;
	private String endTime;
	/**
	 * This is a primitive int, so an unset stateCode reads as 0, the first index, and never as
	 * null.
	 */
	private int stateCode;

	public String getStartTime() {
		return startTime;
	}

	public void setStartTime(String startTime) {
		this.startTime = startTime;
	}

	public String getEndTime() {
		return endTime;
	}

	public void setEndTime(String endTime) {
		this.endTime = endTime;
	}

	public int getStateCode() {
		return stateCode;
	}

	public void setStateCode(int stateCode) {
		this.stateCode = stateCode;
	}
}
