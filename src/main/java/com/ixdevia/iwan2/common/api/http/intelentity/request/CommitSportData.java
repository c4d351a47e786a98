/*
 * A request that adds to Common a list of Day, each a gdate with its Detail records, so sport
 * records are sent grouped by day.
 */
package com.ixdevia.iwan2.common.api.http.intelentity.request;

import com.ixdevia.iwan2.common.api.http.entity.request.Common;

import java.util.List;

/**
 * The sport records as the third-party platform takes them, with end times.
 */
public class CommitSportData extends Common {

	private List<Day> sportdata;

	public List<Day> getSportdata() {
		return sportdata;
	}

	public void setSportdata(List<Day> sportdata) {
		this.sportdata = sportdata;
	}

	/**
	 * Day groups records by gdate. Nothing here keeps the dates unique or sorted, so duplicates
	 * pass through as given.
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
	 * Detail repeats SportListdata's fields except sportTypeCode. The step count is in pace, and
	 * the boxed fields may be null.
	 */
	public static class Detail {
		private String startTime;
		private String endTime;
		private Float calorie;
		private Integer distance;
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
}
