/*
 * Receives the result of the page's ckhome() call made by MainWebViewClient.onPageFinished and
 * marks the page load as Ok, whatever value the script returned.
 */
package com.ixdevia.iwan2.module.main;

import android.webkit.ValueCallback;

import com.ixdevia.iwan2.module.web.LoadState;
import dolphin.tools.util.LogUtil;

class CkhomeCallback implements ValueCallback {
    final MainWebViewClient webClient;

    CkhomeCallback(MainWebViewClient webClient) {
        this.webClient = webClient;
    }

    @Override
    public void onReceiveValue(Object value) {
        // evaluateJavascript delivers its result as a string, so the cast holds.
        onCkhomeCalled((String) value);
    }

    public void onCkhomeCalled(String result) {
        LogUtil.debug("did not load resource." + " but call ckhome successfully:");
        WebFragment.updateLoadState(webClient.fragment, LoadState.Ok);
    }
}
