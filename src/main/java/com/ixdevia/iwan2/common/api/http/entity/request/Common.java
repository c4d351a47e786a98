/*
 * The base of most request bodies; its username appears in every JSON body that extends it.
 */
package com.ixdevia.iwan2.common.api.http.entity.request;

/**
 * A request that names only the account; the others extend it.
 */
public class Common {

	private String username;

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}
}
