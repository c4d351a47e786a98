/*
 * Fragment that shows the app's home page in a WebView and tracks its load state with three
 * overlapping layouts: the page, a spinner, and an error view with a retry icon. createView
 * configures the WebView, starts LoadUrlTask, which resolves homeUrl and calls back into loadUrl,
 * and registers a receiver for main-screen and upgrade broadcasts plus a download-complete
 * receiver. releaseViewTasks undoes both registrations. loadState is static, so its value outlives
 * any single instance, and onResume checks it before asking the page to reload.
 */
package com.ixdevia.iwan2.module.main;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.ixdevia.iwan2.R;
import com.ixdevia.iwan2.common.app.broadcastreceiver.BaseReceiver;
import com.ixdevia.iwan2.common.app.fragment.BaseFragment;
import com.ixdevia.iwan2.common.band.DeviceMode;
import com.ixdevia.iwan2.common.band.TimeUtils;
import com.ixdevia.iwan2.common.sync.SportSyncManager;
import com.ixdevia.iwan2.log.AppLog;
import com.ixdevia.iwan2.module.SummaryFragment;
import com.ixdevia.iwan2.module.SyncListener;
import com.ixdevia.iwan2.module.summary.widget.ConfirmDialog;
import com.ixdevia.iwan2.module.web.LoadState;
import com.ixdevia.iwan2.module.web.WebActivity;
import com.ixdevia.iwan2.module.web.WebViewSettings;
import dolphin.tools.common.download.DownloadCompleteReceiver;
import dolphin.tools.util.LogUtil;
import dolphin.tools.util.NetworkUtil;

@SuppressLint("NewApi")
public class WebFragment extends BaseFragment {

    private View rootView;
    WebView webView;

    private RelativeLayout loadingLayout;
    private RelativeLayout errorLayout;

    MainActivity2 activity;
    String homeUrl;
    SyncListener callback;

    boolean needsReload = false;
    boolean reloadPending = false;

    AlertDialog upgradeNordicDialog;
    ConfirmDialog summaryDialog;
    AlertDialog upgradeEfmDialog;

    boolean loadCompleted = false;
    public static LoadState loadState = LoadState.Loading;

    @Override
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.activity = (MainActivity2)getActivity();
        rootView = inflater.inflate(R.layout.home, null);
        webView = (WebView) rootView.findViewById(R.id.webView);
        loadingLayout = (RelativeLayout)rootView.findViewById(R.id.relativeLayout_loading);
        errorLayout = (RelativeLayout)rootView.findViewById(R.id.errorLayout);
        // Below Lollipop the WebView is forced onto a software layer, while newer versions keep
        // the default layer type.
        if(Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }
        WebViewSettings.configure(webView.getSettings(), getActivity());
        webView.setWebViewClient(webViewClient);
        webView.setWebChromeClient(chromeClient);
        // homeUrl stays null until this task finishes; the page itself is only requested from its
        // onPostExecute.
        loadUrlAsync();

        // Every registration made here must stay paired with the unregister calls in
        // releaseViewTasks, which act on the same receiver objects.
        IntentFilter filter = new IntentFilter(MainActivity2.MAIN_ACTIVITY_ACTION);
        filter.addAction(SummaryFragment.ACTION_NOTIFICATION);
        filter.addAction(SummaryFragment.ACTION_UPGRADE_ABLE);
        filter.addAction(SummaryFragment.ACTION_UPGRADE_BAND_ALERT);
        filter.addAction(SummaryFragment.ACTION_UPGRADE_NORDIC_ALERT);
        filter.addAction(SummaryFragment.ACTION_UPGRADE_APP);
        filter.addAction(SummaryFragment.ACTION_UPDATE_CONNECT_STATE);
        filter.addAction(SummaryFragment.ACTION_UPGRADE_DIALOG);
        // 主界面的广播
        activity.registerReceiver(connectReceiver, filter);
        // 安装程序的广播
        downloadCallback.register(activity);
        if(NetworkUtil.isNetworkAvailable(activity)) {
            // 每次打开 app 就做一次 fetchSport
            String today = org.apache.commons.lang3.time.DateFormatUtils.format(System.currentTimeMillis(), "yyyyMMdd", TimeUtils.timeZone);
            SportSyncManager manager = new SportSyncManager(activity, getDatabaseHelper());
            manager.fetchSportData(today, today, null);
        }
        return rootView;
    }

    @Override
    protected void releaseViewTasks() {
        // 取消广播
        downloadCallback.unregister(getActivity());
        // These calls undo the two registrations made in createView; unregistering a receiver that
        // is not registered throws, so this must run once per createView.
        getActivity().unregisterReceiver(connectReceiver);
        // 清理 webview
        this.webView.loadUrl("about:blank");
        super.releaseViewTasks();
    }

    @Override
    public void onResume() {
        super.onResume();
        LogUtil.info("onResume");
        // The WebActivity flag is consumed here. The page's JavaScript reload() is called only if
        // the last load reached Ok, and the connection summary is refreshed with force every time.
        if (WebActivity.isActive) {
            WebActivity.isActive = false;
            if (loadState == LoadState.Ok) {
                WebActivity.loadUrlWithLog(this.webView,"javascript:reload()");
            }
        }
        loadSummary(true);
    }

    /**
     * Field initializers build these before createView runs, so the clients and receivers already
     * exist when they are attached.
     */
    private WebViewClient webViewClient = new MainWebViewClient(this);
    private WebChromeClient chromeClient = new MainWebChromeClient(this);

    private void loadUrlAsync() {
        new LoadUrlTask(this).execute();
    }

    /// 首页地址，未加载前值为空
    final String getHomeUrl() {
        return homeUrl;
    }


    public void setCallback(SyncListener callback) {
        this.callback = callback;
    }

    private void loadSummary(boolean force) {
        new BluetoothStatusTask(this, force).execute();
    }

    /**
     * These static helpers let other classes in the package reach the private loadSummary and
     * setLoadState.
     */
    static void updateConnectState(WebFragment fragment, boolean force) {
        fragment.loadSummary(force);
    }

    static void updateLoadState(WebFragment fragment, LoadState state) {
        fragment.setLoadState(state);
    }

    /// 调用 url
    final void loadUrl() {
        if(webView != null) {
            WebActivity.loadUrlWithHeaders(webView, getHomeUrl());
        }
        setLoadState(LoadState.Loading);
        // 设置首页加载未完成
        loadCompleted = false;
        AppLog.logWithLocation("webview call url = "+this.homeUrl,AppLog.getCallerLocation());
    }

    private void setLoadState(LoadState val) {
        loadState = val;
        // After each call, exactly one of the page, spinner and error layouts is visible.
        switch (loadState) {
            case Loading:
                webView.setVisibility(View.INVISIBLE);
                loadingLayout.setVisibility(View.VISIBLE);
                errorLayout.setVisibility(View.INVISIBLE);
                // The linear interpolator makes the spinner image rotate at a constant speed.
                Animation operatingAnim = AnimationUtils.loadAnimation(activity, R.anim.loading_anim);
                LinearInterpolator lin = new LinearInterpolator();
                operatingAnim.setInterpolator(lin);
                if (operatingAnim != null) {
                    ImageView loadingImageView = (ImageView)loadingLayout.findViewById(R.id.imageView_loading);
                    loadingImageView.startAnimation(operatingAnim);
                }
                break;
            case Ok:
                webView.setVisibility(View.VISIBLE);
                loadingLayout.setVisibility(View.INVISIBLE);
                errorLayout.setVisibility(View.INVISIBLE);
                break;
            case Err:
                webView.setVisibility(View.INVISIBLE);
                loadingLayout.setVisibility(View.INVISIBLE);
                errorLayout.setVisibility(View.VISIBLE);
                ImageView refresh = (ImageView)errorLayout.findViewById(R.id.refresh_imageView);
                // A fresh click listener is attached on every switch to Err, replacing the
                // previous one.
                refresh.setOnClickListener(new IconClickListener(this));
                break;
        }
    }

    protected Handler handler = new Handler(new IgnoreHandlerCallback(this));

    private BaseReceiver connectReceiver = new MainBroadcastReceiver(this);
    private DownloadCompleteReceiver downloadCallback = new DownloadCompleteListener(this);

    public static void sendDfuBroadcast(Context context, DeviceMode mode) {
        // Only whichDfuModel is put in the intent, so receivers that read isDfuModel get their
        // default.
        Intent intent = new Intent(SummaryFragment.ACTION_UPGRADE_DIALOG);
        intent.putExtra("whichDfuModel",mode);
        context.sendBroadcast(intent);
    }

}
