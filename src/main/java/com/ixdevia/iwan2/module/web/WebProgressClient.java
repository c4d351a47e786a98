/*
 * Chrome client that forwards WebView progress to the activity, scaled by 100, so 50 percent
 * becomes 5000.
 */
package com.ixdevia.iwan2.module.web;

import android.webkit.WebView;

class WebProgressClient extends MediaWebChromeClient {

    final WebActivity activity;

    WebProgressClient(WebActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        super.onProgressChanged(view, newProgress);
        activity.setProgress(newProgress * 100);
    }
}
