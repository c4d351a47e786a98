/*
 * A request that adds to Common a list of Record, one per sleep. Each Record has the same fields
 * as SleepListdata and reuses its SleepState and HeartEntity types, so a SleepListdata can be
 * copied into it field by field.
 */
package com.ixdevia.iwan2.common.api.http.intelentity.request;

import com.ixdevia.iwan2.common.api.http.entity.request.Common;
import com.ixdevia.iwan2.common.api.http.entity.response.HeartEntity;
import com.ixdevia.iwan2.common.api.http.entity.response.SleepState;

import java.util.List;

/**
 * The analysed sleeps as the third-party platform takes them.
 */
public class CommitSleep extends Common {

	/**
	 * The list stays null until set and is stored as given, not copied.
	 */
	private List<Record> data;

	public List<Record> getData() {
		return data;
	}

	public void setData(List<Record> data) {
		this.data = data;
	}

	/**
	 * Record is static, so it can be built without a CommitSleep. Its field order differs from
	 * SleepListdata, but the names and types match.
	 */
	public static class Record {
		private String gdate;
		private String sleepTime;
		private Integer gtime;
		private String wakeupTime;
		private Integer wakeup;
		private Float quantity;
		/**
		 * Only the list references are held, so the stage and heart lists may be shared with the
		 * SleepListdata they came from.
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

		public Integer getGtime() {
			return gtime;
		}

		public void setGtime(Integer gtime) {
			this.gtime = gtime;
		}

		public String getWakeupTime() {
			return wakeupTime;
		}

		public void setWakeupTime(String wakeupTime) {
			this.wakeupTime = wakeupTime;
		}

		public Integer getWakeup() {
			return wakeup;
		}

		public void setWakeup(Integer wakeup) {
			this.wakeup = wakeup;
		}

		public Float getQuantity() {
			return quantity;
		}

		public void setQuantity(Float quantity) {
			this.quantity = quantity;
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
}
