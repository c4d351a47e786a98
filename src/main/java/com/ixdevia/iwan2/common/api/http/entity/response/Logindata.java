/*
 * The /user/login answer. fastjson fills the nested profile and BLE parameters through their own
 * setters, and any part the server leaves out stays null, so callers check before reading it.
 */
package com.ixdevia.iwan2.common.api.http.entity.response;

/**
 * The login answer: profile, bound MAC and BLE parameters.
 */
public class Logindata {

	private UserInfodata info;
	private String mac;
	private BleParams bleparams;

	public UserInfodata getInfo() {
		return info;
	}

	public void setInfo(UserInfodata info) {
		this.info = info;
	}

	public String getMac() {
		return mac;
	}

	public void setMac(String mac) {
		this.mac = mac;
	}

	public BleParams getBleparams() {
		return bleparams;
	}

	public void setBleparams(BleParams bleparams) {
		this.bleparams = bleparams;
	}
}
