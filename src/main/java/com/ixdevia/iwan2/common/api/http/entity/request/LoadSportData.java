/*
 * Adds a date range to the account name; both loadSportData and loadBizData use it.
 */
package com.ixdevia.iwan2.common.api.http.entity.request;

/**
 * Dates are yyyyMMdd, both ends included.
 */
public class LoadSportData extends Common {

	private String startDate;
	private String endDate;

	public String getStartDate() {
		return startDate;
	}

	public void setStartDate(String startDate) {
		this.startDate = startDate;
	}

	public String getEndDate() {
		return endDate;
	}

	public void setEndDate(String endDate) {
		this.endDate = endDate;
	}
}
