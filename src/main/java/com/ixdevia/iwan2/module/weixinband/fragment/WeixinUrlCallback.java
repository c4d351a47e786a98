/*
 * Receives the server's answer for the binding page and opens that URL in the fragment's WebView.
 */
package com.ixdevia.iwan2.module.weixinband.fragment;

import android.content.Context;

import com.ixdevia.iwan2.common.api.http.entity.callback.HttpCallback;

import dolphin.tools.util.StringUtil;

/** Opens the binding page whose URL the server answers. */
class WeixinUrlCallback extends HttpCallback {

	final WeixinBandFragment fragment;

	WeixinUrlCallback(WeixinBandFragment fragment) {
		super(fragment.getActivity());
		this.fragment = fragment;
	}

	@Override
	public void onResponse(Context context, String url) {
		// A blank answer, or a fragment without a WebView, leaves the page as it was.
		if (!StringUtil.isBlank(url) && fragment.webView != null) {
			fragment.webView.loadUrl(url);
		}
	}
}
