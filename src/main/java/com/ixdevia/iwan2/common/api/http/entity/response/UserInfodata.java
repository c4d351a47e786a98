/*
 * A bean of seven string fields, each with a getter and a setter.
 */
package com.ixdevia.iwan2.common.api.http.entity.response;

/**
 * The profile as the server keeps it.
 */
public class UserInfodata {

	private String nickname;
	private String portraitUrl;
	private String address;
	private String birthday;
	private String sexCode;
	/**
	 * height and weight, like birthday and sexCode, are plain strings. Nothing here parses them,
	 * so the caller must check any number or date format.
	 */
	private String height;
	private String weight;

	public String getNickname() {
		return nickname;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public String getPortraitUrl() {
		return portraitUrl;
	}

	public void setPortraitUrl(String portraitUrl) {
		this.portraitUrl = portraitUrl;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getBirthday() {
		return birthday;
	}

	public void setBirthday(String birthday) {
		this.birthday = birthday;
	}

	public String getSexCode() {
		return sexCode;
	}

	public void setSexCode(String sexCode) {
		this.sexCode = sexCode;
	}

	public String getHeight() {
		return height;
	}

	public void setHeight(String height) {
		this.height = height;
	}

	public String getWeight() {
		return weight;
	}

	public void setWeight(String weight) {
		this.weight = weight;
	}
}
