/*
 * Body for /sport/commit. It holds a list of days, each with sport sessions carrying totals and
 * codes, together with the bound third-party accounts.
 */
package com.ixdevia.iwan2.common.api.http.entity.request;

import java.util.List;

/**
 * Sport records grouped by day (gdate yyyyMMdd); startTime is yyyyMMddHHmmss, pace the step count.
 */
public class CommitSportData extends Common {

	private List<Day> sportdata;
	private List<ThirdBinddata> bind;

	public List<Day> getSportdata() {
		return sportdata;
	}

	public void setSportdata(List<Day> sportdata) {
		this.sportdata = sportdata;
	}

	public List<ThirdBinddata> getBind() {
		return bind;
	}

	public void setBind(List<ThirdBinddata> bind) {
		this.bind = bind;
	}

	/**
	 * A day's gdate groups the sessions that follow it.
	 */
	public static class Day {
		private String gdate;
		private List<Detail> detail;

		public String getGdate() {
			return gdate;
		}

		public void setGdate(String gdate) {
			this.gdate = gdate;
		}

		public List<Detail> getDetail() {
			return detail;
		}

		public void setDetail(List<Detail> detail) {
			this.detail = detail;
		}
	}

	/**
	 * Static and nested directly in CommitSportData, unlike CommitSport2Data's inner Detail. It
	 * has no end time and adds livenCode and sportTypeCode.
	 */
	public static class Detail {
		private String startTime;
		/**
		 * Boxed, so a total left null is not sent, rather than being sent as 0.
		 */
		private Float calorie;
		private Integer distance;
		private String gmode;
		private String livenCode;
		private Integer pace;
		private String sportTypeCode;

		public String getStartTime() {
			return startTime;
		}

		public void setStartTime(String startTime) {
			this.startTime = startTime;
		}

		public Float getCalorie() {
			return calorie;
		}

		public void setCalorie(Float calorie) {
			this.calorie = calorie;
		}

		public Integer getDistance() {
			return distance;
		}

		public void setDistance(Integer distance) {
			this.distance = distance;
		}

		public String getGmode() {
			return gmode;
		}

		public void setGmode(String gmode) {
			this.gmode = gmode;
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

		public String getSportTypeCode() {
			return sportTypeCode;
		}

		public void setSportTypeCode(String sportTypeCode) {
			this.sportTypeCode = sportTypeCode;
		}
	}
}
