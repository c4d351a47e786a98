/*
 * A bean of an upgrade check: a dfuTime string, the list of Devicedata versions, a goldVer string,
 * an int noticeVer and a list of Message notices.
 */
package com.ixdevia.iwan2.common.api.http.entity.response;

import java.util.List;

public class Upgradedata {

	private String dfuTime;
	private List<Devicedata> deviceVer;
	private String goldVer;
	/**
	 * noticeVer is a primitive int, so it reads 0 when unset, while the two lists stay null.
	 */
	private int noticeVer;
	private List<Message> noticeMsg;

	public String getDfuTime() {
		return dfuTime;
	}

	public void setDfuTime(String dfuTime) {
		this.dfuTime = dfuTime;
	}

	public List<Devicedata> getDeviceVer() {
		return deviceVer;
	}

	public void setDeviceVer(List<Devicedata> deviceVer) {
		this.deviceVer = deviceVer;
	}

	public String getGoldVer() {
		return goldVer;
	}

	public void setGoldVer(String goldVer) {
		this.goldVer = goldVer;
	}

	public int getNoticeVer() {
		return noticeVer;
	}

	public void setNoticeVer(int noticeVer) {
		this.noticeVer = noticeVer;
	}

	public List<Message> getNoticeMsg() {
		return noticeMsg;
	}

	public void setNoticeMsg(List<Message> noticeMsg) {
		this.noticeMsg = noticeMsg;
	}
}
