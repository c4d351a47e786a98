/*
 * A plain holder of five string settings (alarm, music, caller, sedentary and sleep), each with a
 * getter and setter and no checks.
 */
package com.ixdevia.iwan2.common.api.http.entity.response;

public class ParamSetdata {

	/**
	 * Every field stays null until set, and nothing here parses the strings.
	 */
	private String alarm;
	private String music;
	private String caller;
	private String sedentary;
	private String sleep;

	public String getAlarm() {
		return alarm;
	}

	public void setAlarm(String alarm) {
		this.alarm = alarm;
	}

	public String getMusic() {
		return music;
	}

	public void setMusic(String music) {
		this.music = music;
	}

	public String getCaller() {
		return caller;
	}

	public void setCaller(String caller) {
		this.caller = caller;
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
