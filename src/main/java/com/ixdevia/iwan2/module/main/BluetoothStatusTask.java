/*
 * Reads the bound band's MAC address on a background thread, then on the UI thread tells the
 * loaded web page which Bluetooth state to show by calling one of three page functions. The
 * connected flag from the caller is only a first gate. Before the page is told the band is
 * connected, the app must also be ready, BleManager must report CONNECTED and notifications must
 * switch on. Page functions run only while WebFragment.loadState is Ok, so a page that is still
 * loading gets no update.
 */
package com.ixdevia.iwan2.module.main;

import android.os.AsyncTask;

import com.ixdevia.iwan2.AppStateChecker;
import com.ixdevia.iwan2.common.sync.BtDevSync;
import com.ixdevia.iwan2.common.sync.ble.BandGattCallback;
import com.ixdevia.iwan2.log.AppLog;
import com.ixdevia.iwan2.module.web.LoadState;
import com.ixdevia.iwan2.module.web.WebActivity;
import dolphin.tools.ble.BleManager;
import dolphin.tools.ble.ConnectionState;
import dolphin.tools.util.StringUtil;

class BluetoothStatusTask extends AsyncTask<Void, Void, String> {
    private static final String JS_BLUETN = "javascript:bluetn()";
    private static final String JS_BLUETS = "javascript:bluets()";
    private static final String JS_BLUETF = "javascript:bluetf()";

    final WebFragment fragment;
    /**
     * State reported by the creator of the task; a true value is checked again against BleManager
     * before it is shown.
     */
    final boolean connected;

    BluetoothStatusTask(WebFragment fragment, boolean connected) {
        this.fragment = fragment;
        this.connected = connected;
    }

    @Override
    protected String doInBackground(Void... params) {
        return fetchBandInfo(params);
    }

    @Override
    protected void onPostExecute(String result) {
        showBandStatus(result);
    }

    /**
     * Any exception while building BtDevSync or reading the MAC is printed and swallowed, so a
     * failed lookup returns null and is shown as no band bound. Nothing is read when the web view
     * is already gone.
     */
    protected String fetchBandInfo(Void... params) {
        String mac = null;

        if (fragment.webView != null) {
            try {
                BtDevSync btDev = new BtDevSync(fragment.activity, fragment.activity.getDatabaseHelper());
                if (btDev != null) {
                    mac = btDev.getMac();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return mac;
    }

    /**
     * Branches in order: no web view only logs; a blank MAC calls bluetn(); connected, app ready,
     * BLE CONNECTED and notify enabled calls bluets(); notify failure only logs; every other case
     * calls bluetf().
     */
    protected void showBandStatus(String result) {
        if (fragment.webView == null) {
            AppLog.log("界面未加载完", AppLog.getTag());
        } else if (StringUtil.isBlank(result)) {
            AppLog.log("改变连接状态，未绑定手环", AppLog.getTag());
            if (WebFragment.loadState == LoadState.Ok) {
                WebActivity.loadUrlWithLog(fragment.webView, JS_BLUETN);
            }
        } else {
            if (connected) {
                if (AppStateChecker.isAppReady(fragment.activity)) {
                    BleManager bleManager = BleManager.getInstance(fragment.activity);
                    if (ConnectionState.CONNECTED == bleManager.connectionState) {
                        AppLog.log("改变连接状态，连接手环[" + WebFragment.loadState + "," + fragment.webView.getProgress() + "]", AppLog.getTag());
                        BandGattCallback gattCallback = (BandGattCallback) bleManager.getGattCallback();

                        // Notifications must be enabled before the page reports a connection; if
                        // enabling fails, no page function is called and the page keeps its
                        // previous state.
                        if (gattCallback.enableNotify()) {
                            if (WebFragment.loadState == LoadState.Ok) {
                                WebActivity.loadUrlWithLog(fragment.webView, JS_BLUETS);
                            }
                        } else {
                            AppLog.log("改变连接状态，连接手环-can not open Notify", AppLog.getTag());
                        }
                    } else {
                        AppLog.log("改变连接状态，未连接手环", AppLog.getTag());
                        if (WebFragment.loadState == LoadState.Ok) {
                            WebActivity.loadUrlWithLog(fragment.webView, JS_BLUETF);
                        }
                    }
                } else {
                    AppLog.log("改变连接状态，未连接手环", AppLog.getTag());
                    if (WebFragment.loadState == LoadState.Ok) {
                        WebActivity.loadUrlWithLog(fragment.webView, JS_BLUETF);
                    }
                }
            } else {
                AppLog.log("改变连接状态，未连接手环", AppLog.getTag());
                if (WebFragment.loadState == LoadState.Ok) {
                    WebActivity.loadUrlWithLog(fragment.webView, JS_BLUETF);
                }
            }
        }

        super.onPostExecute(result);
    }
}
