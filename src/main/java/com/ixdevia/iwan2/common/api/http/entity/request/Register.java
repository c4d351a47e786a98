/*
 * Adds the password and email to the account name for /user/register; both go into the JSON as
 * given.
 */
package com.ixdevia.iwan2.common.api.http.entity.request;

public class Register extends Common {

	private String passwd;
	private String email;

	public String getPasswd() {
		return passwd;
	}

	public void setPasswd(String passwd) {
		this.passwd = passwd;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}
}
