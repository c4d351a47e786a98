/*
 * Adds the band's MAC to the account name for /weixin/url.
 */
package com.ixdevia.iwan2.common.api.http.entity.request;

public class LoadWeixinURL extends Common {

	private String mac;

	public String getMac() {
		return mac;
	}

	public void setMac(String mac) {
		this.mac = mac;
	}
}
