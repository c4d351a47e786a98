/*
 * Turns on JavaScript, DOM and database storage, a wide viewport with overview layout, and
 * script-opened windows, plus an application cache in a private app directory.
 */
package com.ixdevia.iwan2.module.web;

import android.annotation.SuppressLint;
import android.content.Context;
import android.webkit.WebSettings;

@SuppressLint("SetJavaScriptEnabled")
public class WebViewSettings {

    public static void configure(WebSettings webSettings, Context context) {
        enableFeatures(webSettings, context);
        webSettings.setAppCacheEnabled(true);
        // getDir creates the private "cache" directory if missing, so the path exists before use.
        webSettings.setAppCachePath(context.getDir("cache", Context.MODE_PRIVATE).getPath());
    }

    private static void enableFeatures(WebSettings webSettings, Context context) {
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setDatabaseEnabled(true);
    }
}
