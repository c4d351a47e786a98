/*
 * A request that adds a time and a value to the fields it inherits from Common.
 */
package com.ixdevia.iwan2.common.api.http.intelentity.request;

import com.ixdevia.iwan2.common.api.http.entity.request.Common;

/**
 * A heart test, time yyyyMMddHHmmss; sent with the username alone when none is pending.
 */
public class CommitHeartTest extends Common {

	private String time;
	/**
	 * This is boxed, so both time and value stay null when no test is pending.
	 */
	private Integer value;

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public Integer getValue() {
		return value;
	}

	public void setValue(Integer value) {
		this.value = value;
	}
}
