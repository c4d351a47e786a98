/*
 * Adds the nc string to the account name for /nc/commit.
 */
package com.ixdevia.iwan2.common.api.http.entity.request;

public class CommitNc extends Common {

	private String nc;

	public String getNc() {
		return nc;
	}

	public void setNc(String nc) {
		this.nc = nc;
	}
}
