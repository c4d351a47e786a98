/*
 * A plain holder of two message strings, CHmsg and ENmsg, which Upgradedata lists in noticeMsg.
 */
package com.ixdevia.iwan2.common.api.http.entity.response;

public class Message {

	private String CHmsg;
	private String ENmsg;

	public String getCHmsg() {
		return CHmsg;
	}

	public void setCHmsg(String CHmsg) {
		this.CHmsg = CHmsg;
	}

	public String getENmsg() {
		return ENmsg;
	}

	public void setENmsg(String ENmsg) {
		this.ENmsg = ENmsg;
	}
}
