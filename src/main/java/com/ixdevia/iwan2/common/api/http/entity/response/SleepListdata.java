/*
 * A bean of one analysed sleep: its date, start and wake times, length, quantity, wakeup, and two
 * lists, the stage spans (SleepState) and the heart readings (HeartEntity). CommitSleep.Record
 * carries the same fields for sending.
 */
package com.ixdevia.iwan2.common.api.http.entity.response;

import java.util.List;

/**
 * A sleep as the server analysed it; times are yyyyMMddHHmm, gtime its length in minutes.
 */
public class SleepListdata {

	private String gdate;
	private String sleepTime;
	private String wakeupTime;
	/**
	 * The numbers are boxed Integer and Float, so a missing value stays null rather than 0, and
	 * unboxing a null throws.
	 */
	private Integer gtime;
	private Float quantity;
	private Integer wakeup;
	/**
	 * Both lists stay null until set, so check them before iterating.
	 */
	private List<SleepState> sleepState;
	private List<HeartEntity> heartRates;

	public String getGdate() {
		return gdate;
	}

	public void setGdate(String gdate) {
		this.gdate = gdate;
	}

	public String getSleepTime() {
		return sleepTime;
	}

	public void setSleepTime(String sleepTime) {
		this.sleepTime = sleepTime;
	}

	public String getWakeupTime() {
		return wakeupTime;
	}

	public void setWakeupTime(String wakeupTime) {
		this.wakeupTime = wakeupTime;
	}

	public Integer getGtime() {
		return gtime;
	}

	public void setGtime(Integer gtime) {
		this.gtime = gtime;
	}

	public Float getQuantity() {
		return quantity;
	}

	public void setQuantity(Float quantity) {
		this.quantity = quantity;
	}

	public Integer getWakeup() {
		return wakeup;
	}

	public void setWakeup(Integer wakeup) {
		this.wakeup = wakeup;
	}

	public List<SleepState> getSleepState() {
		return sleepState;
	}

	public void setSleepState(List<SleepState> sleepState) {
		this.sleepState = sleepState;
	}

	public List<HeartEntity> getHeartRates() {
		return heartRates;
	}

	public void setHeartRates(List<HeartEntity> heartRates) {
		this.heartRates = heartRates;
	}
}
