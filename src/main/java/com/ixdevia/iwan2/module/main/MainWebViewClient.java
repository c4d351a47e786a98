/*
 * Decides when the main fragment's home page counts as loaded and turns bridge links clicked in
 * the page into native actions. onLoadResource sets fragment.loadCompleted when a known home
 * resource arrives. onPageFinished combines that flag with WebFragment.loadState to settle the
 * state as Ok or Err, and falls back to a ckhome() probe answered through CkhomeCallback.
 * shouldOverrideUrlLoading matches the bridge prefixes and uses fragment.needsReload and
 * fragment.reloadPending as timed guards, which ResetSidebarTask and ResetSyncTask clear.
 */
package com.ixdevia.iwan2.module.main;

import android.os.Handler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.ixdevia.iwan2.AppStateChecker;
import com.ixdevia.iwan2.R;
import com.ixdevia.iwan2.common.band.BandModel;
import com.ixdevia.iwan2.common.band.DeviceMode;
import com.ixdevia.iwan2.common.sync.BleSyncRunner;
import com.ixdevia.iwan2.common.ble.gatt.AppConfig;
import com.ixdevia.iwan2.log.AppLog;
import com.ixdevia.iwan2.module.band.BandManageActivity;
import com.ixdevia.iwan2.module.web.LoadState;
import com.ixdevia.iwan2.module.web.MediaWebActivity;
import com.ixdevia.iwan2.module.web.WebActivity;
import dolphin.tools.ble.BleManager;
import dolphin.tools.ble.ConnectionState;
import dolphin.tools.util.LogUtil;
import dolphin.tools.util.StringUtil;
import dolphin.tools.util.ToastUtil;

/**
 * webclient
 *
 */
class MainWebViewClient extends WebViewClient {
    /**
     * Bridge links are matched as prefixes (indexOf == 0), so anything after the prefix, such as a
     * query string, is ignored.
     */
    private static final String ACTION_OPEN_SIDEBAR = "http://bridge.example/opensidebar";
    private static final String ACTION_SYNC = "http://bridge.example/sync";
    private static final String ACTION_ClOSE = "http://bridge.example/close";
    private static final String ACTION_REFRESH = "http://bridge.example/refresh";
    private static final String ACTION_BLUET = "http://bridge.example/bluet";
    private static final long SEC = 1000L;

    final WebFragment fragment;

    MainWebViewClient(WebFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLoadResource(WebView view, String url) {
        LogUtil.info("onLoadResource:" + url);

        // Any one of these resources is enough to treat the home page as loaded. This class only
        // ever sets the flag and never clears it.
        if (url.contains("home.css")) {
            fragment.loadCompleted = true;
        }
        if (url.contains("home.js")) {
            fragment.loadCompleted = true;
        }
        if (url.contains("home_pres.png")) {
            fragment.loadCompleted = true;
        }

        if (url.contains("/service_")) {
            fragment.loadCompleted = true;
        }
        super.onLoadResource(view, url);
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        AppLog.log("onReceivedError:" + failingUrl + ",errorCode=" + errorCode, AppLog.getTag());
        // Any load error forces the state to Err, whatever state came before.
        WebFragment.updateLoadState(fragment, LoadState.Err);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        LogUtil.debug("onPageFinished:" + url + "|" + WebFragment.loadState);
        // Only http(s) pages pass through the home checks; about:blank always counts as Ok and any
        // other scheme as Err. For example, Loading with no home resource seen runs ckhome(),
        // while a state that is neither Ok nor Loading becomes Err.
        if (url.indexOf("http") == 0) {
            if (WebFragment.loadState == LoadState.Ok) {
                WebFragment.updateConnectState(fragment,true);
                WebFragment.updateLoadState(fragment, LoadState.Ok);
            } else {
                if (WebFragment.loadState == LoadState.Loading) {
                    if (fragment.loadCompleted) {
                        WebFragment.updateConnectState(fragment,true);
                        WebFragment.updateLoadState(fragment, LoadState.Ok);
                    } else {
                        LogUtil.debug("did not load resource." + "isLoadFitbandResource:" + fragment.loadCompleted);
                        // evaluateJavascript runs asynchronously, so the state stays Loading until
                        // CkhomeCallback receives the reply.
                        fragment.webView.evaluateJavascript("ckhome()", new CkhomeCallback(this));
                    }
                } else {
                    WebFragment.updateLoadState(fragment, LoadState.Err);
                }
            }
        } else if (url.indexOf("about:blank") == 0) {
            WebFragment.updateLoadState(fragment, LoadState.Ok);
        } else {
            WebFragment.updateLoadState(fragment, LoadState.Err);
        }
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        AppLog.log("shouldOverrideUrlLoading url = " + url, AppLog.getTag());
        // A null url becomes empty; it matches no branch and ends in the default WebView handling.
        if (url == null) {
            url = "";
        }

        if (url.indexOf(ACTION_OPEN_SIDEBAR) == 0) { // 打开侧边栏
            if (fragment.callback != null) {
                // needsReload blocks repeated sidebar opens for one second. The Handler posts
                // ResetSidebarTask on the calling thread's Looper to clear it.
                if (!fragment.needsReload) {
                    fragment.needsReload = true;

                    fragment.callback.openSidebar();

                    Handler handler = new Handler();
                    handler.postDelayed(new ResetSidebarTask(this), SEC);
                }
            }
        } else if (url.indexOf(ACTION_SYNC) == 0) { // 数据同步 由web发起
            MainActivity2 app = ((MainActivity2) fragment.getActivity());
            // Sync is refused for a FITBANDF4 band that is not in biz mode; every other
            // combination may proceed.
            if (!(AppConfig.bandModel == BandModel.FITBANDF4 && AppConfig.deviceMode != DeviceMode.biz)) {
                // reloadPending allows one sync request per ten seconds, and a second request
                // inside that window only shows a toast. The guard is set even when the band then
                // turns out not to be connected.
                if (!fragment.reloadPending) {
                    fragment.reloadPending = true;
                    Handler handler = new Handler();
                    handler.postDelayed(new ResetSyncTask(this), 10 * SEC);

                    if (AppStateChecker.isAppReady(app)) { // 手环已经连接
                        BleManager bleManager = BleManager.getInstance(app);

                        if (ConnectionState.CONNECTED == bleManager.connectionState) {
                            MainActivity2.sendMessage(app, 17, 0, null);
                            // A sync starts only when the app is ready and BleManager reports
                            // CONNECTED; otherwise the request does nothing beyond setting the
                            // guard.
                            new BleSyncRunner(app, app.getDatabaseHelper()).start(true, false);
                        }
                    }
                } else {
                    ToastUtil.showShortToast(app, fragment.getString(R.string.box_synchronize_loop));
                }
            } else {
                ToastUtil.showShortToast(app, fragment.getString(R.string.sync_faild_warn));
            }
        } else if (url.indexOf(ACTION_ClOSE) == 0) { // 关闭请求：不做处理
        } else if (url.indexOf(ACTION_REFRESH) == 0) {
            if (fragment.webView != null && !StringUtil.isBlank(fragment.getHomeUrl())) {
                WebActivity.loadUrlWithHeaders(fragment.webView, fragment.getHomeUrl());
            }
        } else if (url.indexOf(ACTION_BLUET) == 0) { // 连接手环
            BandManageActivity.start(fragment.getActivity());
        } else if (!StringUtil.isBlank(url) && url.contains("fitbands/pres_media.html")) {
            MediaWebActivity.launchVideo(fragment.getActivity(), url, true);
        } else if (!StringUtil.isBlank(url) && url.endsWith("play=play")) {
            MediaWebActivity.launchVideo(fragment.getActivity(), url);
        } else if (!StringUtil.isBlank(url) && !url.contains("fitbands/home.html")) {
            WebActivity.launch(fragment.getActivity(), url); // 打开URL
        } else {
            return super.shouldOverrideUrlLoading(view, url);
        }
        // Returning true tells the WebView not to load the URL itself.
        return true;
    }
}
