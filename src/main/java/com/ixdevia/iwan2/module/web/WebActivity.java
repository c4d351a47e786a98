/*
 * Hosts a web page in a WebView together with loading and error screens. setupActivity requests
 * the progress feature and calls initViews, which inflates the layout, attaches the page clients
 * and the download script interface, registers a broadcast receiver and loads the URL from
 * PARAM_01. setLoadState switches between the web view, the loading layout and the error layout.
 * reportStatus sends setAerobic or setStrength commands according to actionCode and sets
 * AppConfig.deviceMode; releaseResources undoes the receiver registration. Static helpers launch
 * the activity, broadcast results to it and build prefixed URLs.
 */
package com.ixdevia.iwan2.module.web;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.ixdevia.iwan2.R;
import com.ixdevia.iwan2.common.api.ble.AtCommands;
import com.ixdevia.iwan2.common.app.activity.BaseActivity2;
import com.ixdevia.iwan2.common.app.broadcastreceiver.BaseReceiver;
import com.ixdevia.iwan2.common.app.service.DownloadService;
import com.ixdevia.iwan2.common.band.DeviceMode;
import com.ixdevia.iwan2.common.ble.gatt.AppConfig;
import com.ixdevia.iwan2.common.jsinterface.DownloadInterface;
import com.ixdevia.iwan2.log.AppLog;
import com.ixdevia.iwan2.module.SummaryFragment;

import dolphin.tools.util.LogUtil;

import java.io.IOException;
import java.sql.SQLException;
import java.util.HashMap;

public class WebActivity extends BaseActivity2 {

    /**
     * Concatenating the Class object uses its toString, so the key begins with "class " followed
     * by the full class name.
     */
    public static final String REQUEST_CODE_KEY = WebActivity.class + ".REQUEST_CODE";
    /**
     * Used both by sendResult and by the receiver's filter, so results sent with sendResult reach
     * a running WebActivity.
     */
    public static final String ACTION_NAME = "fitbnad1." + WebActivity.class.getName() + ".ACTION";
    public static final String PARAM_01 = "PARAM_01";

    /**
     * This class reads it as a string, where "Fullscreen" turns on full screen, but
     * MediaWebActivity.launchVideo stores a boolean under it.
     */
    public static final String PARAM_02 = "PARAM_02";
    /**
     * Keys for the int and string extras sent by sendResult.
     */
    public static final String PARAM_KEY_1 = "PARAM_KEY_1";
    public static final String PARAM_KEY_2 = "PARAM_KEY_2";

    public static boolean isActive = false;


    protected WebView webView;
    protected String url;
    protected RelativeLayout loadingLayout;
    protected RelativeLayout errorLayout;
    private RelativeLayout contentLayout;

    public boolean isLoaded = false;
    /**
     * Selects the command reportStatus sends; -1, set in initViews and releaseResources, matches
     * no case, so nothing is sent.
     */
    public int actionCode = -1;

    /**
     * setLoadState changes it and updates the views to match.
     */
    protected LoadState loadState = LoadState.Loading;

    /**
     * Created with the activity so initViews here and in subclasses attach the same client
     * instances.
     */
    protected WebViewClient webViewClient = new WebPageClient(this);
    protected WebChromeClient webChromeClient = new WebProgressClient(this);

    /**
     * Registered in registerBroadcastReceiver and unregistered in releaseResources; the two must
     * pair, because unregistering a receiver that is not registered throws
     * IllegalArgumentException.
     */
    private BaseReceiver resultReceiver = new ActivityBroadcastReceiver(this);

    /**
     * Built during construction, so it runs on the main thread's looper; delayed runnables such as
     * ShowViewRunnable and FixSurfaceSizeTask run there.
     */
    protected Handler handler = new Handler(new MessageCallback(this));

    @Override
    protected void setupActivity(Bundle savedInstanceState) throws IOException {
        // requestWindowFeature must come before any setContentView, so it runs before
        // super.setupActivity and initViews.
        requestWindowFeature(Window.FEATURE_PROGRESS);
        super.setupActivity(savedInstanceState);
        initViews();
    }

    /**
     * Subclasses may replace this method; MediaWebActivity does, without calling super.
     */
    protected void initViews() {
        LogUtil.info("web onCreate");
        actionCode = -1;
        // getStringExtra gives null when the extra is missing, and equalsIgnoreCase(null) is
        // false, so only a "Fullscreen" value in any case turns full screen on.
        if ("Fullscreen".equalsIgnoreCase(getIntent().getStringExtra(PARAM_02))) {
            // Requested before the setContentView below, as window features require.
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        setContentView(R.layout.activity_web);
        contentLayout = (RelativeLayout) findViewById(R.id.web_content_layout);
        webView = (WebView) findViewById(R.id.web_view);
        loadingLayout = (RelativeLayout) findViewById(R.id.web_loading_layout);
        errorLayout = (RelativeLayout) findViewById(R.id.web_error_layout);
        webView.setWebViewClient(webViewClient);
        webView.setWebChromeClient(webChromeClient);
        webView.addJavascriptInterface(new DownloadInterface(this, REQUEST_CODE_KEY), "downloadJsInterface");
        registerJsBridge();
        WebViewSettings.configure(webView.getSettings(), this);
        // Read before loadContent, which loads this URL.
        url = getIntent().getStringExtra(PARAM_01);
        registerBroadcastReceiver();
        loadContent();
    }

    private void registerJsBridge() {
    }


    private void cleanup() {
    }

    @Override
    protected void stopTasks() {
        super.stopTasks();
        // Each stop resets the device mode, and for actionCode 21 or 11 it also sends the matching
        // "0" command.
        reportStatus(this, false);
    }

    @Override
    protected void releaseResources() throws SQLException {
        unregisterBroadcastReceiver();
        actionCode = -1;
        AppConfig.deviceMode = DeviceMode.biz;
        cleanup();
        super.releaseResources();
    }

    @Override
    public void finish() {
        if (webView != null) {
            // The page is replaced with about:blank before the activity finishes.
            webView.loadUrl("about:blank");
        }
        super.finish();
    }

    /**
     * One receiver takes this class's result action, DownloadService.ACTION and
     * SummaryFragment.ACTION_UPDATE_CONNECT_STATE.
     */
    protected void registerBroadcastReceiver() {
        IntentFilter filter = new IntentFilter(WebActivity.ACTION_NAME);
        filter.addAction(DownloadService.ACTION);
        filter.addAction(SummaryFragment.ACTION_UPDATE_CONNECT_STATE);
        registerReceiver(resultReceiver, filter);
    }

    protected void unregisterBroadcastReceiver() {
        unregisterReceiver(resultReceiver);
    }

    /**
     * The load is asynchronous, so Loading is set right after the call returns and the loading
     * layout shows until the state is set to Ok or Err.
     */
    protected void loadContent() {
        if (webView != null) {
            loadUrlWithHeaders(webView, url);
        }
        setLoadState(LoadState.Loading);
    }

    /**
     * True when the URL ends with play=play, for example .../video?id=3&play=play.
     */
    protected boolean isPlayUrl(String url) {
        return url.endsWith("play=play");
    }

    /**
     * Loads the URL and records it in AppLog; a null view is ignored.
     */
    public static void loadUrlWithLog(WebView webView, String url) {
        if (webView != null) {
            webView.loadUrl(url);
            AppLog.log("webview.loadUrl(s) s=" + url, AppLog.getCaller());
        }
    }


    public static void loadUrlWithHeaders(final WebView view, final String url) {
        if (view != null) {
            // Passes an empty header map, so no extra request headers are added.
            view.loadUrl(url, new HashMap<String, String>());
        }
    }

    /**
     * With isStart true, codes 20 and 10 send "0" through setAerobic or setStrength, while 21 and
     * 11 also switch AppConfig.deviceMode to exercise and send "1". With isStart false, 21 or 11
     * send "0" with the callback of the paired code, 20 or 10. Any other code, including -1, sends
     * nothing.
     */
    void reportStatus(Context context, boolean isStart) {
        if (isStart) {
            switch (actionCode) {
                case 20:
                    AtCommands.setAerobic(context, "0", new SportModeCallback(context, 20));
                    break;
                case 21:
                    AppConfig.deviceMode = DeviceMode.exercise;
                    AtCommands.setAerobic(context, "1", new SportModeCallback(context, 21));
                    break;
                case 10:
                    AtCommands.setStrength(context, "0", new SportModeCallback(context, 10));
                    break;
                case 11:
                    AppConfig.deviceMode = DeviceMode.exercise;
                    AtCommands.setStrength(context, "1", new SportModeCallback(context, 11));
                    break;
                default:
                    break;
            }
        } else {
            // Set before the switch, so each stop returns the mode to biz whatever actionCode
            // holds.
            AppConfig.deviceMode = DeviceMode.biz;
            switch (actionCode) {
                case 21:
                    AtCommands.setAerobic(context, "0", new SportModeCallback(context, 20));
                    break;
                case 11:
                    AtCommands.setStrength(context, "0", new SportModeCallback(context, 10));
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Each state shows exactly one of the web view, loading layout and error layout and hides the
     * other two; views that are null are skipped.
     */
    void setLoadState(LoadState loadState) {
        this.loadState = loadState;
        switch (this.loadState) {
            case Loading:
                if (webView != null) {
                    webView.setVisibility(View.INVISIBLE);
                }
                if (loadingLayout != null) {
                    loadingLayout.setVisibility(View.VISIBLE);
                    ImageView loadingBack = (ImageView) loadingLayout.findViewById(R.id.web_loading_back);
                    // Listeners are attached again each time the state becomes Loading, replacing
                    // earlier ones on the same views.
                    loadingBack.setOnClickListener(new FinishClickListener(this));
                    // The back button is handed to a ShowViewRunnable that runs on the handler
                    // after 3000 ms.
                    handler.postDelayed(new ShowViewRunnable(this, loadingBack), 3000);
                    Animation animation = AnimationUtils.loadAnimation(this, R.anim.anim_loading);
                    // LinearInterpolator gives the loading animation a constant speed.
                    animation.setInterpolator(new LinearInterpolator());
                    if (animation != null) {
                        ImageView loadingImg = (ImageView) loadingLayout.findViewById(R.id.web_loading_image);
                        loadingImg.startAnimation(animation);
                    }

                }
                if (errorLayout != null) {
                    errorLayout.setVisibility(View.INVISIBLE);
                }
                break;
            case Ok:
                if (webView != null) {
                    webView.setVisibility(View.VISIBLE);
                }
                if (loadingLayout != null) {
                    loadingLayout.setVisibility(View.INVISIBLE);
                }
                if (errorLayout != null) {
                    errorLayout.setVisibility(View.INVISIBLE);
                }
                break;
            case Err:
                if (webView != null) {
                    webView.setVisibility(View.INVISIBLE);
                }
                if (loadingLayout != null) {
                    loadingLayout.setVisibility(View.INVISIBLE);
                }
                if (errorLayout != null) {
                    errorLayout.setVisibility(View.VISIBLE);
                    ImageView reloadImg = (ImageView) errorLayout.findViewById(R.id.web_error_reload_img);
                    // The reload and close buttons get their listeners here, and the close button
                    // is made visible each time.
                    reloadImg.setOnClickListener(new ReloadClickListener(this));
                    ImageView errorFinish = (ImageView) errorLayout.findViewById(R.id.web_error_finish);
                    errorFinish.setVisibility(View.VISIBLE);
                    errorFinish.setOnClickListener(new CloseClickListener(this));
                }
                break;
            default:
                break;
        }
    }

    /**
     * Broadcasts ACTION_NAME with an int under PARAM_KEY_1 and a string under PARAM_KEY_2; any
     * WebActivity whose receiver is registered gets it.
     */
    public static void sendResult(Context context, int key1, String key2) {
        Intent intent = new Intent(WebActivity.ACTION_NAME);
        intent.putExtra(WebActivity.PARAM_KEY_1, key1);
        intent.putExtra(WebActivity.PARAM_KEY_2, key2);
        context.sendBroadcast(intent);
    }

    public static void launch(Context context, String url) {
        // A null param2 means initViews does not turn on full screen.
        start(context, url, null);
    }


    /**
     * Stores param2 as a string under PARAM_02; initViews turns on full screen only for
     * "Fullscreen".
     */
    public static void start(Context context, String url, String param2) {
        Intent intent = new Intent(context, WebActivity.class);
        intent.putExtra(PARAM_01, url);
        intent.putExtra(PARAM_02, param2);
        context.startActivity(intent);
    }

    /**
     * The prefix comes from string resources: when server_my is "10" the test_web_server_local
     * resource is used, otherwise test_web_server_uat. With a null context the prefix is empty, so
     * "a.html" is returned unchanged.
     */
    public static String buildUrlWithPrefix(Context context, String url) {

        String prefix = "";
        if (context != null) {
            if ("10".equals(context.getString(R.string.server_my))) {
                prefix = context.getString(R.string.test_web_server_local);
            } else {
                prefix = context.getString(R.string.test_web_server_uat);
            }
        }
        return prefix + url;
    }
}
