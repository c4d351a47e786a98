/*
 * Receives broadcasts for MainActivity and drives its progress view, toasts and Bluetooth band
 * syncing. Dialog-action intents carry an int "case" extra that picks one branch, while
 * sync-action intents carry a "msg" result of FAIL or ALLOK. The branches share canShowProgress
 * here, lastSyncTime and syncPending on the activity, the static BleSyncRunner.isSyncing flag and
 * the static MainActivity.pendingUpgrade. A FAIL or ALLOK result can start a follow-up sync when
 * the activity has one pending.
 */
package com.ixdevia.iwan2.module;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.ixdevia.iwan2.AppStateChecker;
import com.ixdevia.iwan2.R;
import com.ixdevia.iwan2.common.app.broadcastreceiver.BaseReceiver;
import com.ixdevia.iwan2.common.band.BandModel;
import com.ixdevia.iwan2.common.band.DeviceMode;
import com.ixdevia.iwan2.common.sync.BleSyncRunner;
import com.ixdevia.iwan2.common.ble.model.BandSyncFlag;
import com.ixdevia.iwan2.common.ble.gatt.AppConfig;
import com.ixdevia.iwan2.log.AppLog;

import dolphin.tools.ble.BleManager;
import dolphin.tools.ble.ConnectionState;
import dolphin.tools.util.LogUtil;
import dolphin.tools.util.StringUtil;
import dolphin.tools.util.ToastUtil;

class SyncBroadcastReceiver extends BaseReceiver {

  final MainActivity activity;
  /**
   * Lets case 1 show the progress view once; it stays false until a case 0 broadcast sets it back.
   */
  boolean canShowProgress = true;

  SyncBroadcastReceiver(MainActivity activity) {

    this.activity = activity;

  }

  @Override
  public void handleIntent(final Context context, Intent intent) {
    String action = intent.getAction();
    if (MainActivity.ACTION_DIALOG.equals(action)) {
      // A missing "case" extra defaults to 0 and so runs the dismiss branch.
      switch (intent.getIntExtra("case", 0)) {
      case 1:
        LogUtil.info("Broadcast: CASE_SHOW_DIALOG_1");
        if (canShowProgress) {
          canShowProgress = false;
          activity.setProgressVisible(true);
        }
        break;
      case 17:
        LogUtil.info("Broadcast: CASE_SHOW_DIALOG_2");
        // 蓝牙同步过程，显示指定int progress的进度条
        int progress = intent.getIntExtra("progress", 0);
        String title = intent.getStringExtra("title");// 自定义标题信息
        // A null or blank title falls back to the band_sync_data string.
        activity.setProgressVisible(true, progress, StringUtil.isBlank(title) ? activity
            .getString(R.string.band_sync_data) : title);
        // Each case-17 broadcast drops any queued what=1 message and queues a new one 30 seconds
        // later, so the delay restarts with every progress update.
        activity.handler.removeMessages(1);
        Message message = new Message();
        message.what = 1;
        activity.handler.sendMessageDelayed(message, 30000L);
        AppLog.write("显示进度条 progress = " + progress, AppLog.getTag());
        break;
      case 0:
        // 蓝牙同步过程，完成同步，关闭对话框
        LogUtil.info("Broadcast: CASE_DISMISS_DIALOG_1");
        String title2 = intent.getStringExtra("title");
        // Success is shown only when the title equals the download-success label; a null or any
        // other title shows the failure toast.
        if (title2 != null
            && activity.getString(R.string.Label_downloadSuccess).equals(title2)) {
          ToastUtil.showShortToast(context, activity
              .getString(R.string.Label_downloadSuccess));
        } else {
          ToastUtil.showShortToast(context, activity.getString(R.string.Label_downloadFail));
        }
        canShowProgress = true;
        activity.setProgressVisible(false);
        AppLog.write("不显示进度条", AppLog.getTag());
        break;

      case 259:
        LogUtil.info("Broadcast: CASE_SYNPLATFORM_DIALOG");
        boolean isHistory = intent.getBooleanExtra("isLoadHistory", false);
        if (isHistory) {
          // Recorded only for history loads; the ALLOK branch uses it to keep the progress view up
          // for about a second.
          activity.lastSyncTime = System.currentTimeMillis();
          activity.setProgressVisible(true, activity.getString(R.string.cloud_sync_data));
        }
        String startTime = intent.getStringExtra("startTime");
        String endTime = intent.getStringExtra("endTime");
        boolean isSyn2Local = intent.getBooleanExtra("isSyn2Local", false);
        boolean isSyn2Net = intent.getBooleanExtra("isSyn2Net", false);
        // 启动同步数据服务
        new BleSyncRunner(context, activity.getSyncDevice()).sync(isSyn2Local, isSyn2Net,
            isHistory, startTime, endTime, null);
        break;
      case 256:
        LogUtil.info("Broadcast: CASE_DISMISS_SLIDING");
        activity.dismissSliding();
        break;
      case 257:
        LogUtil.info("Broadcast: CASE_DISMISS_SLIDING_AND_SYN");
        activity.dismissSliding();
        activity.onRetry();
        break;
      case 258:
        LogUtil.info("Broadcast: CASE_FINISH");
        activity.finish();
        break;
      case 16:
        LogUtil.info("Broadcast: CASE_SYNBLE_FINISH");
        activity.setProgressVisible(false, 0);// 不显示进度条，并且恢复进度条进度为0
        AppLog.write("SYN:完成同步手环", AppLog.getTag());
        // Clearing this flag also lets a later pending sync retry start.
        BleSyncRunner.isSyncing = false;
        // A deferred upgrade starts only when no band sync is active, and is cleared afterwards so
        // it runs once.
        if (!BandSyncFlag.isActive() && MainActivity.pendingUpgrade != null) {
          AppLog.write("发起延时的升级");
          MainActivity.startUpgrade(context, MainActivity.pendingUpgrade);
          MainActivity.pendingUpgrade = null;
        }
        break;

      case 260:
        activity.showSyncResult();
        break;
      default:
        break;
      }
    } else if (BleSyncRunner.ACTION_SYNC.equalsIgnoreCase(action)) {
      String result = intent.getStringExtra("msg");
      LogUtil.info("Broadcast: ACTION_SYNC_SUCCESS ; msg = " + result);
      // Any msg other than FAIL or ALLOK changes no UI state and never triggers the pending-sync
      // retry.
      if ("FAIL".equals(result)) {
        if (activity.isProgressVisible()) {
          activity.setProgressVisible(false);
        }
        ToastUtil.showShortToast(activity, activity.getString(R.string.Label_downloadFail));
      }
      else if ("ALLOK".equals(result)) {
        // If lastSyncTime was set 400 ms ago, the dismissal is posted to run 1000 ms from now
        // instead of hiding at once.
        if (System.currentTimeMillis() - activity.lastSyncTime < 1000L) {// 不足1秒则延迟1秒再关闭进度条
          new Handler().postDelayed(new DismissProgressTask(this), 1000L); 
        } else if (activity.isProgressVisible()) {
          activity.setProgressVisible(false);
        }
      }
      
      // A pending sync is retried only after a finished result, FAIL or ALLOK.
      if (activity.syncPending && ("FAIL".equals(result) || "ALLOK".equals(result))) {
        // FITBANDF4 bands skip the retry unless the device mode is biz.
        if (AppConfig.bandModel != BandModel.FITBANDF4 || AppConfig.deviceMode == DeviceMode.biz) {
          if (AppStateChecker.isAppInForeground(context)) {
            BleManager ble = BleManager.getInstance(context);
            // Retries only when BLE initializes and the connection state is CONNECTED.
            if (ble.initialize() && ConnectionState.CONNECTED == ble.connectionState) {
              if (!BleSyncRunner.isSyncing) {
                // Sends case 17 with progress 0 first, which shows the progress view and restarts
                // the 30-second message before the sync begins.
                MainActivity.sendCaseBroadcast(context, 17, Integer.valueOf(0), null);
                new BleSyncRunner(context, activity.getSyncDevice()).sync(true, true);
              }
            }
          }
        }
        // Cleared after any FAIL or ALLOK, even when a check above skipped the retry, so later
        // results do not try again.
        activity.syncPending = false;
      }
    }
  }
}
