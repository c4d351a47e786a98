/*
 * Turns loopj's text callbacks into override points that run on the main thread.
 * onSuccess(Context, String) passes the data to onResponse, and onFailure(Context, ...) passes the
 * code and message to onError. Overriding an outer method skips the inner one and its default. By
 * default a server error shows the server's message, and a transport failure logs and shows a
 * generic network message.
 */
package com.ixdevia.iwan2.common.api.http.entity.callback;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.ixdevia.iwan2.R;
import com.loopj.android.http.TextHttpResponseHandler;

import dolphin.tools.util.LogUtil;
import dolphin.tools.util.StringUtil;
import dolphin.tools.util.ToastUtil;

import org.apache.http.Header;

/**
 * Callback of the account server. Its answers are {"code":"0","msg":"","data":...}: code "0"
 * hands the data on (a string as it is, an object or list as JSON, none as ""), any other code
 * the code and message to onFailure and onError; a transport failure goes to onHttpFailure.
 * Answers come on the main thread, whichever thread sent the request.
 */
public class HttpCallback extends TextHttpResponseHandler {

	/**
	 * Bound to the main looper when the callback is built, so the callback can be built on any
	 * thread.
	 */
	private final Handler main = new Handler(Looper.getMainLooper());

	protected Context context;

	public HttpCallback(Context context) {
		this.context = context;
	}

	/**
	 * Every loopj message (start, progress, success and failure) is posted to the main thread, so
	 * handling runs after the network thread has moved on.
	 */
	@Override
	protected void sendMessage(final Message msg) {
		main.post(new Runnable() {
			@Override
			public void run() {
				handleMessage(msg);
			}
		});
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, String responseBody) {
		LogUtil.logLong("response url=" + getRequestURI() + " responseBody=" + responseBody);
		JSONObject result;
		// A body that is not JSON, such as an HTML error page, makes the parser throw and is
		// treated as a transport failure that carries the exception.
		try {
			result = JSON.parseObject(responseBody);
		} catch (Exception e) {
			onHttpFailure(statusCode, headers, responseBody, e);
			return;
		}
		// An empty body parses to null and fails with no Throwable.
		if (result == null) {
			onHttpFailure(statusCode, headers, responseBody, null);
		} else if ("0".equals(result.getString("code"))) {
			Object data = result.get("data");
			onSuccess(context, data == null ? "" : data instanceof String ? (String) data : JSON.toJSONString(data));
		} else {
			// A missing code also lands here, with null as the code.
			onFailure(context, result.getString("code"), result.getString("msg"));
		}
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, String responseBody, Throwable error) {
		onHttpFailure(statusCode, headers, responseBody, error);
	}

	public void onHttpFailure(int statusCode, Header[] headers, String responseBody, Throwable error) {
		LogUtil.error("http failure url=" + getRequestURI() + " status=" + statusCode + " error=" + error);
		// Needs a non-null context; it runs on the main thread, so the toast can be shown
		// directly.
		ToastUtil.showShortToast(context, context.getString(R.string.network_fail));
	}

	public void onSuccess(Context context, String data) {
		onResponse(context, data);
	}

	public void onResponse(Context context, String data) {
	}

	public void onFailure(Context context, String code, String message) {
		onError(context, code, message);
	}

	/** Shows the server's message. */
	public void onError(Context context, String errorCode, String errorMessage) {
		LogUtil.info("server error code=" + errorCode + " msg=" + errorMessage);
		// A blank message is still logged, but no toast is shown.
		if (!StringUtil.isBlank(errorMessage)) {
			ToastUtil.showShortToast(context, errorMessage);
		}
	}
}
