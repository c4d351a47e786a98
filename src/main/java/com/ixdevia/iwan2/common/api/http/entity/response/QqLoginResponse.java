/*
 * A bean of the sign-in result: openid, access_token and expires_in as strings, plus a nested
 * UserInfo that is null until set.
 */
package com.ixdevia.iwan2.common.api.http.entity.response;

/**
 * The QQ sign-in's token and, once loaded, its user info; stored as JSON for the binding.
 */
public class QqLoginResponse {

	private String openid;
	private String access_token;
	/**
	 * expires_in is kept as a string, and nothing here turns it into a number or a time.
	 */
	private String expires_in;
	private UserInfo userInfo;

	public String getOpenid() {
		return openid;
	}

	public void setOpenid(String openid) {
		this.openid = openid;
	}

	public String getAccess_token() {
		return access_token;
	}

	public void setAccess_token(String access_token) {
		this.access_token = access_token;
	}

	public String getExpires_in() {
		return expires_in;
	}

	public void setExpires_in(String expires_in) {
		this.expires_in = expires_in;
	}

	public UserInfo getUserInfo() {
		return userInfo;
	}

	public void setUserInfo(UserInfo userInfo) {
		this.userInfo = userInfo;
	}

	/**
	 * UserInfo carries only the nickname; it is a static nested class, so it can be built without
	 * an outer instance.
	 */
	public static class UserInfo {
		private String nickname;

		public String getNickname() {
			return nickname;
		}

		public void setNickname(String nickname) {
			this.nickname = nickname;
		}
	}
}
