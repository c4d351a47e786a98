/*
 * Adds the sleep and sport aims, as strings, to the account name held in Common; HttpApi.commitAim
 * posts it.
 */
package com.ixdevia.iwan2.common.api.http.entity.request;

/**
 * Only the aims that are set are sent.
 */
public class CommitAim extends Common {

	private String sleepAim;
	private String sportAim;

	public String getSleepAim() {
		return sleepAim;
	}

	public void setSleepAim(String sleepAim) {
		this.sleepAim = sleepAim;
	}

	public String getSportAim() {
		return sportAim;
	}

	public void setSportAim(String sportAim) {
		this.sportAim = sportAim;
	}
}
