/*
 * Holds the connection-parameter string from /bleparams/get or from inside the login answer.
 */
package com.ixdevia.iwan2.common.api.http.entity.response;

public class BleParams {

	private String connparams;

	public String getConnparams() {
		return connparams;
	}

	public void setConnparams(String connparams) {
		this.connparams = connparams;
	}
}
