/*
 * Adds the password to the account name for /user/login; it is sent as given.
 */
package com.ixdevia.iwan2.common.api.http.entity.request;

public class Login extends Common {

	private String passwd;

	public String getPasswd() {
		return passwd;
	}

	public void setPasswd(String passwd) {
		this.passwd = passwd;
	}
}
