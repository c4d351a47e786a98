package com.ixdevia.iwan2.common.api.http.intelentity.callback;

import com.a.a.a.o;

import dolphin.tools.util.LogUtil;

import org.apache.http.Header;

/**
 * http 回调
 *
 */
public class IntelHttpResponseHandler extends o {
	
	@Override
	public void a(int statusCode, Header[] headers, String responseBody) {
		super.a(statusCode, headers, responseBody);
		
		LogUtil.logLong("接收数据(intel http) url=" + a());
		LogUtil.logLong("接收数据(intel http) responseBody=" + responseBody);
	}

	@Override
	public void a(String responseBody, Throwable error) {
		super.a(responseBody, error);
		
		LogUtil.logLong("接收数据(intel http) url=" + a());
		LogUtil.logLong("接收数据(intel http) responseBody=" + responseBody);
	}
	
	
}
