/*
 * Body for /sport2/commit. It holds lists of real-time sport sessions grouped by date, each with
 * start and end times, totals and samples stamped to the second, together with the bound
 * third-party accounts. The nesting goes RtSportData, then Detail, then DOption.
 */
package com.ixdevia.iwan2.common.api.http.entity.request;

import java.util.List;

/**
 * Real-time sport records grouped by day, each with its heart-rate and step samples.
 */
public class CommitSport2Data extends Common {

	private List<RtSportData> rtsportdata;
	private List<ThirdBinddata> bind;

	public List<RtSportData> getRtsportdata() {
		return rtsportdata;
	}

	public void setRtsportdata(List<RtSportData> rtsportdata) {
		this.rtsportdata = rtsportdata;
	}

	public List<ThirdBinddata> getBind() {
		return bind;
	}

	public void setBind(List<ThirdBinddata> bind) {
		this.bind = bind;
	}

	/**
	 * Static, so a day can be created on its own.
	 */
	public static class RtSportData {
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

		/**
		 * This is an inner (non-static) class, so building one needs a day first, as day.new
		 * Detail(), and each DOption needs its Detail, as detail.new DOption().
		 */
		public class Detail {
			private String startTime;
			private String endTime;
			/**
			 * A primitive int, so speed is always written, as 0 when not set, while the boxed
			 * fields below drop out when null.
			 */
			private int speed;
			private Float calorie;
			private Integer distance;
			private String gmode;
			private Integer pace;
			/**
			 * Heart rates and steps share one sample type, a time and a value.
			 */
			private List<DOption> heartrates;
			private List<DOption> steps;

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

			public int getSpeed() {
				return speed;
			}

			public void setSpeed(int speed) {
				this.speed = speed;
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

			public Integer getPace() {
				return pace;
			}

			public void setPace(Integer pace) {
				this.pace = pace;
			}

			public List<DOption> getHeartrates() {
				return heartrates;
			}

			public void setHeartrates(List<DOption> heartrates) {
				this.heartrates = heartrates;
			}

			public List<DOption> getSteps() {
				return steps;
			}

			public void setSteps(List<DOption> steps) {
				this.steps = steps;
			}

			/** One sample: time yyyyMMddHHmmss and value. */
			public class DOption {
				private String gt;
				private Integer gv;

				public String getGt() {
					return gt;
				}

				public void setGt(String gt) {
					this.gt = gt;
				}

				public Integer getGv() {
					return gv;
				}

				public void setGv(Integer gv) {
					this.gv = gv;
				}
			}
		}
	}
}
