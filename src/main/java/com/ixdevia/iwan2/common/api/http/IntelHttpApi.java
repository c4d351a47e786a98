/*
 * Posts sport records to the third-party server's /sport path; the answer goes straight to the
 * given handler, not through HttpCallback.
 */
package com.ixdevia.iwan2.common.api.http;

import android.content.Context;

import com.ixdevia.iwan2.common.api.http.intelentity.callback.IntelHttpResponseHandler;
import com.ixdevia.iwan2.common.api.http.intelentity.request.CommitSportData;

/**
 * Sport records to the third-party platform.
 */
public class IntelHttpApi {

	public static void commitSportData(Context context, CommitSportData request, IntelHttpResponseHandler handler) {
		HttpClient.postIntel(context, "/sport", request, handler);
	}
}
