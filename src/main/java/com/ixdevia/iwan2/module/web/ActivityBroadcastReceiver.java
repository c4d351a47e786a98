/*
 * Routes broadcasts to the owning WebActivity. Indexed data messages either become JavaScript
 * calls on its webView or toggle its isLoaded flag. Download-service events for this page's
 * request code become progress and completion calls. A connected state triggers a status report.
 * The receiver reads and writes the activity's fields directly, so an isLoaded value set here
 * gates later heart-rate pushes, and actions other than the three checked are ignored.
 */
package com.ixdevia.iwan2.module.web;

import android.content.Context;
import android.content.Intent;

import com.ixdevia.iwan2.R;
import com.ixdevia.iwan2.common.app.broadcastreceiver.BaseReceiver;
import com.ixdevia.iwan2.common.app.service.DownloadService;
import com.ixdevia.iwan2.common.app.service.DownloadStatus;
import com.ixdevia.iwan2.log.AppLog;
import com.ixdevia.iwan2.module.SummaryFragment;

import dolphin.tools.util.LogUtil;
import dolphin.tools.util.ToastUtil;

class ActivityBroadcastReceiver extends BaseReceiver {

    final WebActivity activity;

    ActivityBroadcastReceiver(WebActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleIntent(Context context, Intent intent) {
        String action = intent.getAction();
        // PARAM_KEY_1 selects the case and defaults to 0, which falls to default and does nothing.
        // PARAM_KEY_2 is pasted into the script unquoted, so it must already be a JavaScript
        // literal: for example, 85 gives bandele(85).
        if (WebActivity.ACTION_NAME.equals(action)) {
            int index = intent.getIntExtra("PARAM_KEY_1", 0);
            String data = intent.getStringExtra("PARAM_KEY_2");
            LogUtil.info("WebActivity BroadcastReceiver:" + index + "," + data);
            switch (index) {
            case 1:
                // 更新头部的电量
                WebActivity.loadUrlWithLog(activity.webView, "javascript:bandele(" + data + ")");
                break;
            case 2:
                LogUtil.debug("NT+HR:receive from system broadcast=" + data);
                // Heart rate is pushed only after case 11 or 21 has marked the page loaded;
                // readings that arrive earlier are dropped, not queued.
                if (activity.isLoaded) {
                    WebActivity.loadUrlWithLog(activity.webView, "javascript:heartrate(" + data + ")");
                }
                break;
            // Cases 10 and 20 clear the flag and cases 11 and 21 set it, the same numbers
            // WebPageClient stores in actionCode for its sport URLs.
            case 10:
                activity.isLoaded = false;
                break;
            case 11:
                activity.isLoaded = true;
                break;
            case 20:
                activity.isLoaded = false;
                break;
            case 21:
                activity.isLoaded = true;
                break;
            default:
                break;
            }

        } else if (DownloadService.ACTION.equals(action)) {
            String requestCode = intent.getStringExtra("PARAM_REQUEST_CODE");
            // The download service is shared, so events for other request codes are skipped.
            if (WebActivity.REQUEST_CODE_KEY.equals(requestCode)) {
                DownloadStatus downloadStatus = (DownloadStatus) intent.getSerializableExtra("PARAM_CASE");
                switch (downloadStatus) {
                case progress:
                    int currentSize = intent.getIntExtra("PARAM_CURRENT_SIZE", 0);
                    int totalSize = intent.getIntExtra("PARAM_TOTAL_SIZE", 100);
                    // The result is an integer percent: 30 of 60 gives 50. If the total extra is
                    // missing it defaults to 100, so the current size is taken as a percent.
                    int progress = currentSize * 100 / totalSize;
                    AppLog.log("资源下载进度 progress = " + progress, AppLog.getTag());
                    WebActivity.loadUrlWithLog(activity.webView, "javascript:downloadprogress(" + progress + ")"); // 下载进度
                    break;
                // Completion sends 100 before downloadok, so the page's bar is full when its
                // callback runs.
                case complete:
                    AppLog.log("资源下载完成" + this, AppLog.getTag());
                    WebActivity.loadUrlWithLog(activity.webView, "javascript:downloadprogress(100)"); // 下载完成
                    // 准备回调js
                    WebActivity.loadUrlWithLog(activity.webView, "javascript:downloadok()");
                    break;
                // A failure only logs and shows a toast; the page gets no script call.
                case failure:
                    int errStatus = intent.getIntExtra("PARAM_STATUS", 0);
                    String errMsg = intent.getStringExtra("PARAM_ERR_MSG");
                    AppLog.log("下载失败,status = " + errStatus + " ; errMsg = " + errMsg, AppLog.getTag());
                    ToastUtil.showShortToast(activity, "" + activity.getString(R.string.home_webpage_update_failed_tip));
                    break;

                default:
                    break;
                }
            }

        } else if (SummaryFragment.ACTION_UPDATE_CONNECT_STATE.equals(action)) {
            boolean connectstate = intent.getBooleanExtra("connect_state", false);
            LogUtil.info("WebActivity BroadcastReceiver:" + action + "," + connectstate + "," + activity.actionCode);
            // A false state is ignored; only a connect triggers reportStatus.
            if (connectstate) {
                activity.reportStatus(context, true);
            }
        }
    }

}
