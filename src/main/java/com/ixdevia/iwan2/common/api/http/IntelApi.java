/*
 * Posts sleep history to the third-party server's /sleep path; the answer goes straight to the
 * given handler, not through HttpCallback.
 */
package com.ixdevia.iwan2.common.api.http;

import android.content.Context;

import com.ixdevia.iwan2.common.api.http.intelentity.callback.IntelHttpResponseHandler;
import com.ixdevia.iwan2.common.api.http.intelentity.request.CommitSleep;

/**
 * Sleep history to the third-party platform.
 */
public class IntelApi {

	public static void sendHistoryData(Context context, CommitSleep request, IntelHttpResponseHandler handler) {
		HttpClient.postIntel(context, "/sleep", request, handler);
	}
}
