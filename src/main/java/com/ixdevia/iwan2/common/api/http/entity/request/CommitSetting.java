/*
 * Extends Common with five settings, each an opaque string whose format is left to the caller and
 * the server; IntelHttpHelper.SettingCommit posts it.
 */
package com.ixdevia.iwan2.common.api.http.entity.request;

/**
 * Only the settings that are set are sent; sleep is the sleep-time window.
 */
public class CommitSetting extends Common {

	/**
	 * Every field is a String, so null means not set and the field drops out of the JSON.
	 */
	private String alarm;
	private String caller;
	private String music;
	private String sedentary;
	private String sleep;

	public String getAlarm() {
		return alarm;
	}

	public void setAlarm(String alarm) {
		this.alarm = alarm;
	}

	public String getCaller() {
		return caller;
	}

	public void setCaller(String caller) {
		this.caller = caller;
	}

	public String getMusic() {
		return music;
	}

	public void setMusic(String music) {
		this.music = music;
	}

	public String getSedentary() {
		return sedentary;
	}

	public void setSedentary(String sedentary) {
		this.sedentary = sedentary;
	}

	public String getSleep() {
		return sleep;
	}

	public void setSleep(String sleep) {
		this.sleep = sleep;
	}
}
