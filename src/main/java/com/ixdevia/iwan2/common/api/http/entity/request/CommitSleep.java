/*
 * Adds a list of sleep records and the bound third-party accounts to the account name. Each Record
 * nests lists of heart-rate and motion samples stamped to the minute, and
 * IntelHttpHelper.SleepCommit posts the whole body.
 */
package com.ixdevia.iwan2.common.api.http.entity.request;

import java.util.List;

/**
 * Raw sleeps for the server to analyse: each Record is a sleep's end time (gtime, yyyyMMddHHmm)
 * with its heart-rate and motion samples.
 */
public class CommitSleep extends Common {

	private List<Record> baseSleep;
	/**
	 * The third-party accounts attached to this upload, as in the sport requests.
	 */
	private List<ThirdBinddata> bind;

	public List<Record> getBaseSleep() {
		return baseSleep;
	}

	public void setBaseSleep(List<Record> baseSleep) {
		this.baseSleep = baseSleep;
	}

	public List<ThirdBinddata> getBind() {
		return bind;
	}

	public void setBind(List<ThirdBinddata> bind) {
		this.bind = bind;
	}

	/**
	 * Static, so fastjson and callers can create a Record without an outer instance.
	 */
	public static class Record {
		private String gtime;
		private List<HeartRateData> heartRates;
		private List<ActData> acts;

		public String getGtime() {
			return gtime;
		}

		public void setGtime(String gtime) {
			this.gtime = gtime;
		}

		public List<HeartRateData> getHeartRates() {
			return heartRates;
		}

		public void setHeartRates(List<HeartRateData> heartRates) {
			this.heartRates = heartRates;
		}

		public List<ActData> getActs() {
			return acts;
		}

		public void setActs(List<ActData> acts) {
			this.acts = acts;
		}
	}
}
