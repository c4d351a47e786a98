/*
 * A response bean with one int, code, which reads 0, the default case, when unset.
 */
package com.ixdevia.iwan2.common.api.http.intelentity.response;

/**
 * code is the heart-rate poll interval in seconds, 0 for the default.
 */
public class HeartTestResponse {

	private int code;

	public int getCode() {
		return code;
	}

	public void setCode(int code) {
		this.code = code;
	}
}
