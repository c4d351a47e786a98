/*
 * A bean of one sport record from the server. CommitSportData.Detail carries the same fields
 * except sportTypeCode.
 */
package com.ixdevia.iwan2.common.api.http.entity.response;

/**
 * One sport record; times are yyyyMMddHHmmss and pace is the step count.
 */
public class SportListdata {

	private String startTime;
	private String endTime;
	/**
	 * sportTypeCode and livenCode are strings, and nothing here maps them to other values.
	 */
	private String sportTypeCode;
	/**
	 * distance, calorie and pace are boxed, so any of them can be null when it was never set.
	 */
	private Integer distance;
	private Float calorie;
	private String livenCode;
	private Integer pace;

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

	public String getSportTypeCode() {
		return sportTypeCode;
	}

	public void setSportTypeCode(String sportTypeCode) {
		this.sportTypeCode = sportTypeCode;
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

	public String getLivenCode() {
		return livenCode;
	}

	public void setLivenCode(String livenCode) {
		this.livenCode = livenCode;
	}

	public Integer getPace() {
		return pace;
	}

	public void setPace(Integer pace) {
		this.pace = pace;
	}
}
