/*
 * A heart-rate sample on the response side: a gt time string and a boxed gv value that stays null
 * when missing.
 */
package com.ixdevia.iwan2.common.api.http.entity.response;

public class HeartEntity {

	private String gt;
	private Integer gv;

	public String getGt() {
		return gt;
	}

	public void setGt(String gt) {
		this.gt = gt;
	}

	public Integer getGv() {
		return gv;
	}

	public void setGv(Integer gv) {
		this.gv = gv;
	}
}
