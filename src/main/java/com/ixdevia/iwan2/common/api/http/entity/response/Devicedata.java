/*
 * One upgradable part from the server's upgrade answer, filled by fastjson through the setters.
 * Every field but ver is a string and stays null when missing.
 */
package com.ixdevia.iwan2.common.api.http.entity.response;

/**
 * One upgradable part: gtype, version, file URL and md5, notes and the maker's code.
 */
public class Devicedata {

	private String gtype;
	/**
	 * A primitive int, so a missing version parses as 0 and any comparison sees 0.
	 */
	private int ver;
	private String appurl;
	private String md5;
	private String explains;
	private String explainsEN;
	private String manufCode;

	public String getGtype() {
		return gtype;
	}

	public void setGtype(String gtype) {
		this.gtype = gtype;
	}

	public int getVer() {
		return ver;
	}

	public void setVer(int ver) {
		this.ver = ver;
	}

	public String getAppurl() {
		return appurl;
	}

	public void setAppurl(String appurl) {
		this.appurl = appurl;
	}

	public String getMd5() {
		return md5;
	}

	public void setMd5(String md5) {
		this.md5 = md5;
	}

	public String getExplains() {
		return explains;
	}

	public void setExplains(String explains) {
		this.explains = explains;
	}

	public String getExplainsEN() {
		return explainsEN;
	}

	public void setExplainsEN(String explainsEN) {
		this.explainsEN = explainsEN;
	}

	public String getManufCode() {
		return manufCode;
	}

	public void setManufCode(String manufCode) {
		this.manufCode = manufCode;
	}
}
