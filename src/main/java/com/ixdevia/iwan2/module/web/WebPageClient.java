/*
 * Tracks how a page load in WebActivity went and intercepts command URLs sent by the page.
 * Callbacks write activity.loadState as the load proceeds: matching resource loads and history
 * updates mark it Ok, and a received error marks it Err. onPageFinished then turns that into a
 * final state through setLoadState. shouldOverrideUrlLoading catches fixed URL prefixes and runs
 * app actions instead of loading them, and the http URL stored in onPageFinished is what the
 * refresh command reloads.
 */
package com.ixdevia.iwan2.module.web;

import android.content.Context;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.ixdevia.iwan2.AppStateChecker;
import com.ixdevia.iwan2.common.api.ble.AtCommands;
import com.ixdevia.iwan2.log.AppLog;

import dolphin.tools.ble.BleManager;
import dolphin.tools.ble.ConnectionState;
import dolphin.tools.util.LogUtil;
import dolphin.tools.util.StringUtil;

/**
 * 存储网页浏览状态Client
 */
class WebPageClient extends WebViewClient {

    final WebActivity activity;

    WebPageClient(WebActivity activity) {
        this.activity = activity;
    }

    @Override
    public void doUpdateVisitedHistory(WebView view, String url, boolean isReload) {
        LogUtil.debug("doUpdateVisitedHistory:" + url + ",isReload:" + isReload + "|" + activity.loadState);

        // An error seen earlier in this load sticks; otherwise a history update counts as success.
        if (activity.loadState != LoadState.Err) {
            activity.loadState = LoadState.Ok;
        }
        super.doUpdateVisitedHistory(view, url, isReload);
    }


    @Override
    public void onLoadResource(WebView view, String url) {
        LogUtil.debug("onLoadResource:" + url + "|" + activity.loadState);
        // Any resource under these paths marks the load Ok, even after onReceivedError, so a page
        // whose own assets arrive is not shown as failed.
        if (url.contains("/fitbands/css/")) {

            activity.loadState = LoadState.Ok;
        }
        if (url.contains("/fitbands/js/")) {

            activity.loadState = LoadState.Ok;
        }
        if (url.contains("/fitbands/image/")) {

            activity.loadState = LoadState.Ok;
        }
        if (url.contains("/service_")) {
            activity.loadState = LoadState.Ok;
        }
        super.onLoadResource(view, url);
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {

        LogUtil.debug("onReceivedError:" + failingUrl + "|" + activity.loadState);
        activity.loadState = LoadState.Err;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        LogUtil.debug("onPageFinished:" + url + "|" + activity.loadState);
        // 设置页面 加载状态 标识，加载成功，加载中，加载失败
        if (url.indexOf("http") == 0) {
            if (activity.loadState == LoadState.Ok) {
                activity.setLoadState(LoadState.Ok);

            } else if (activity.loadState == LoadState.Loading) {
                activity.setLoadState(LoadState.Err);
            } else {
                activity.setLoadState(LoadState.Err);
            }
            // Kept for the refresh command; only http pages are stored.
            activity.url = url;
        } else if (url.indexOf("about:blank") == 0) {
            activity.setLoadState(LoadState.Ok);

        } else if (url.startsWith("file:///")) {
            activity.setLoadState(LoadState.Ok);
        } else {
            activity.setLoadState(LoadState.Err);
        }

    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        AppLog.log("shouldOverrideUrlLoading url = " + url, AppLog.getTag());
        Context context = activity;
        // A null URL becomes empty so the prefix checks below cannot throw; it then matches
        // nothing and goes to default handling.
        if (url == null) {
            url = "";
        }
        // Each matched case returns true so the WebView does not navigate. Checks run in order,
        // and isPlayUrl is tried before the later prefixes.
        if (url.indexOf("http://care.ixdevia.com/close") == 0) {
            activity.finish();
            return true;
        } else if (activity.isPlayUrl(url)) {
            MediaWebActivity.launchVideo(activity, url);
            return true;
        } else if (url.indexOf("http://care.ixdevia.com/reloadhome") == 0) {
            WebActivity.isActive = true;
            return true;
        } else if (url.indexOf("http://care.ixdevia.com/bandele") == 0) {
            // The battery is queried from the band only when the app is in front and Bluetooth is
            // connected. Otherwise result index 1 is sent with "0", the index the receiver's
            // battery case handles.
            if (AppStateChecker.isForeground(context)
                    && ConnectionState.CONNECTED == BleManager.getInstance(context).connectionState) {
                AtCommands.queryBattery(context);
            } else {
                WebActivity.sendResult(context, 1, "0");
            }
            return true;
        } else if (url.indexOf("http://care.ixdevia.com/sport1") == 0) {
            // actionCode is set before reportStatus is called, using 11, 21, 10 and 20, the same
            // numbers the receiver uses to set or clear isLoaded.
            activity.actionCode = 11;
            activity.reportStatus(context, true);
            return true;
        } else if (url.indexOf("http://care.ixdevia.com/sport2") == 0) {
            activity.actionCode = 21;
            activity.reportStatus(context, true);
            return true;
        } else if (url.indexOf("http://care.ixdevia.com/sportc1") == 0) {
            activity.actionCode = 10;
            activity.reportStatus(context, true);
            return true;

        } else if (url.indexOf("http://care.ixdevia.com/sportc2") == 0) {
            activity.actionCode = 20;
            activity.reportStatus(context, true);
            return true;

        } else if (url.indexOf("http://care.ixdevia.com/refresh") == 0) {
            // H5页面刷新时发送的刷新url，app端在这里截取后手动重新加载当前页面
            if (activity.webView != null && !StringUtil.isBlank(activity.url)) {
                WebActivity.loadUrlWithHeaders(activity.webView, activity.url);
            }
            return true;
        }
        // Unmatched URLs get default handling, which lets the WebView load them.
        return super.shouldOverrideUrlLoading(view, url);
    }
}
