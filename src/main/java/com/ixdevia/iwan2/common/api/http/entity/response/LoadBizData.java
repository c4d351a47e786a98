/*
 * The /biz/load answer, with lists of sleeps and sports for the requested range; a list the server
 * leaves out stays null rather than empty.
 */
package com.ixdevia.iwan2.common.api.http.entity.response;

import java.util.List;

public class LoadBizData {

	private List<SleepListdata> sleeps;
	private List<SportListdata> sports;

	public List<SleepListdata> getSleeps() {
		return sleeps;
	}

	public void setSleeps(List<SleepListdata> sleeps) {
		this.sleeps = sleeps;
	}

	public List<SportListdata> getSports() {
		return sports;
	}

	public void setSports(List<SportListdata> sports) {
		this.sports = sports;
	}
}
