/*
 * Sends every server request as a UTF-8 JSON POST through one shared AsyncHttpClient, and also
 * runs plain GET downloads. post and postIntel add a base URL in front of the path. That base is
 * read from string resources the first time it is needed, unless setServers has set it already,
 * and the static fields then keep it for the rest of the process. The static helpers at the end
 * add the register, MAC, nc and WeChat calls.
 */
package com.ixdevia.iwan2.common.api.http;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.ixdevia.iwan2.R;
import com.ixdevia.iwan2.common.api.http.entity.callback.HttpCallback;
import com.ixdevia.iwan2.common.api.http.entity.request.CommitMac;
import com.ixdevia.iwan2.common.api.http.entity.request.CommitNc;
import com.ixdevia.iwan2.common.api.http.entity.request.Common;
import com.ixdevia.iwan2.common.api.http.entity.request.LoadWeixinURL;
import com.ixdevia.iwan2.common.api.http.entity.request.Register;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.FileAsyncHttpResponseHandler;
import com.loopj.android.http.ResponseHandlerInterface;

import dolphin.tools.util.LogUtil;

import org.apache.http.entity.ByteArrayEntity;

import java.nio.charset.Charset;

/**
 * Posts each request as JSON to the account server (setting R.string.api_server) or the
 * third-party platform (R.string.intel_server), and downloads files.
 */
public class HttpClient {

	/**
	 * Created on first use in getInstance; the synchronized method stops two threads from making
	 * two clients.
	 */
	private static HttpClient instance;
	private static String apiServer;
	private static String intelServer;

	/**
	 * All posts and downloads share this one client.
	 */
	private AsyncHttpClient client = new AsyncHttpClient();

	public static synchronized HttpClient getInstance() {
		if (instance == null) {
			instance = new HttpClient();
		}
		return instance;
	}

	/** Points the client at other servers, for a host that picks the port when it starts. */
	public static void setServers(String api, String intel) {
		apiServer = api;
		intelServer = intel;
	}

	static void post(Context context, String path, Object request, ResponseHandlerInterface handler) {
		if (apiServer == null) {
			// Read only once, so later requests reuse this value until setServers replaces it.
			apiServer = context.getString(R.string.api_server);
		}
		// Paths start with '/', so the base must not end in one or the URL gets a double slash.
		postTo(context, apiServer + path, request, handler);
	}

	static void postIntel(Context context, String path, Object request, ResponseHandlerInterface handler) {
		if (intelServer == null) {
			intelServer = context.getString(R.string.intel_server);
		}
		postTo(context, intelServer + path, request, handler);
	}

	private static void postTo(Context context, String url, Object request, ResponseHandlerInterface handler) {
		// By default fastjson leaves out null fields, which is how unset request fields stay out
		// of the body.
		String body = JSON.toJSONString(request);
		LogUtil.logLong("request url=" + url + " body=" + body);
		// The body bytes are encoded explicitly as UTF-8 to match the declared content type.
		getInstance().client.post(context, url, new ByteArrayEntity(body.getBytes(Charset.forName("UTF-8"))),
				"application/json; charset=UTF-8", handler);
	}

	/**
	 * This is an instance method, so callers reach it through getInstance(). The URL is used as
	 * given, with no base added.
	 */
	public void download(String url, FileAsyncHttpResponseHandler handler) {
		client.get(url, handler);
	}

	public static void register(Context context, Register request, HttpCallback callback) {
		post(context, "/user/register", request, callback);
	}

	/** Saves the band's MAC. */
	public static void send(Context context, CommitMac request, HttpCallback callback) {
		post(context, "/mac/commit", request, callback);
	}

	/** Fetches the band's MAC; the answer is the MAC itself. */
	public static void send(Context context, Common request, HttpCallback callback) {
		post(context, "/mac/get", request, callback);
	}

	public static void send(Context context, CommitNc request, HttpCallback callback) {
		post(context, "/nc/commit", request, callback);
	}

	/** Asks for the WeChat binding page's URL. */
	public static void request(Context context, LoadWeixinURL request, HttpCallback callback) {
		post(context, "/weixin/url", request, callback);
	}
}
