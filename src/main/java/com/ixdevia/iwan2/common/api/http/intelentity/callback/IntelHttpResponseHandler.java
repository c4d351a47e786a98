/*
 * Logs each reply from the async HTTP client, successful or failed, by request URI and body, once
 * the base TextHttpResponseHandler has handled it.
 */
package com.ixdevia.iwan2.common.api.http.intelentity.callback;

import com.loopj.android.http.TextHttpResponseHandler;

import dolphin.tools.util.LogUtil;

import org.apache.http.Header;

/**
 * http 回调
 *
 */
public class IntelHttpResponseHandler extends TextHttpResponseHandler {
	
	@Override
	public void onSuccess(int statusCode, Header[] headers, String responseBody) {
		// The base handler runs first and logging follows, so subclasses that override this should
		// call super to keep both.
		super.onSuccess(statusCode, headers, responseBody);
		
		LogUtil.logLong("接收数据(intel http) url=" + getRequestURI());
		LogUtil.logLong("接收数据(intel http) responseBody=" + responseBody);
	}

	@Override
	public void onFailure(String responseBody, Throwable error) {
		super.onFailure(responseBody, error);
		
		LogUtil.logLong("接收数据(intel http) url=" + getRequestURI());
		LogUtil.logLong("接收数据(intel http) responseBody=" + responseBody);
	}
	
	
}
