/*
 * Drives the shared BandSyncFlag manager from broadcasts: adapter on/off changes, reconnect and
 * toggle requests, locale changes, and clock or time zone changes. Adapter state changes are
 * handled one of three ways, checked in this order: while UpdateManager.dfuRunning is set (an
 * upgrade in progress), while manager.suspended is set, and otherwise. Follow-up work is posted as
 * delayed runnables on manager.handler. Those runnables keep a reference to this receiver so they
 * can reach the manager.
 */
package com.ixdevia.iwan2.common.ble.model;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;

import com.ixdevia.iwan2.R;
import com.ixdevia.iwan2.common.api.ble.AtCommands;
import com.ixdevia.iwan2.common.api.ble.BleCallback;
import com.ixdevia.iwan2.common.app.broadcastreceiver.BaseReceiver;
import com.ixdevia.iwan2.common.band.BandModel;
import com.ixdevia.iwan2.common.band.DeviceMode;
import com.ixdevia.iwan2.common.ble.gatt.AppConfig;
import com.ixdevia.iwan2.log.AppLog;
import com.ixdevia.iwan2.connection.DeviceConnectionHelper;
import com.ixdevia.iwan2.module.upgrade.UpdateManager;

import dolphin.tools.util.LogUtil;
import dolphin.tools.util.ToastUtil;

import java.util.Date;
import java.util.Locale;

/**
 * 蓝牙状态广播接收
 */
class BluetoothStateReceiver extends BaseReceiver {
    /**
     * Shared with the runnables posted below, which read it as receiver.manager.
     */
    final BandSyncFlag manager;

    BluetoothStateReceiver(BandSyncFlag manager) {
        this.manager = manager;
    }

    @Override
    public void handleIntent(Context context, Intent intent) {
        final String action = intent.getAction();
        if (BluetoothAdapter.ACTION_STATE_CHANGED.equals(action)) {    // 蓝牙状态变化
            // The default is STATE_TURNING_ON, so an intent without the extra matches neither the
            // STATE_ON nor the STATE_OFF branch and changes nothing except the syncing flag in the
            // upgrade case.
            final int state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.STATE_TURNING_ON);

            if (UpdateManager.dfuRunning) {// 升级运行中
                // Sync is cleared on every adapter change during an upgrade, whatever the new
                // state is.
                manager.syncing = false;

                if (state == BluetoothAdapter.STATE_ON) {
                    // After 2000 ms, StartServiceRunnable sends the "action_start_service"
                    // broadcast.
                    manager.handler.postDelayed(new StartServiceRunnable(this, context), 2000L);
                }
                else if (state == BluetoothAdapter.STATE_OFF) {
                    // After 3000 ms, ReconnectRunnable turns the adapter back on and sends message
                    // 3 to the manager.
                    manager.handler.postDelayed(new ReconnectRunnable(this), 3000L);
                }
            }else if (manager.suspended) {
                if (state == BluetoothAdapter.STATE_ON) {
                    // Cleared before the retry is posted, so later adapter changes go to the
                    // normal branch.
                    manager.suspended = false;

                    manager.handler.postDelayed(new RetryRunnable(this), 2000L);
                }
                else if (state == BluetoothAdapter.STATE_OFF) {
                    // Suspended stays set here, so the matching STATE_ON broadcast still takes the
                    // retry path above.
                    manager.handler.postDelayed(new RescanRunnable(this), 2000L);
                }
            }
            else {
                if (state == BluetoothAdapter.STATE_ON) { // 蓝牙开启
                    AppLog.write("蓝牙已开启", AppLog.tag());
                    BandSyncFlag.setEnabled(true);

                    manager.start();
                } else if (state == BluetoothAdapter.STATE_OFF) { // 蓝牙关闭
                    AppLog.write("蓝牙已关闭", AppLog.tag());
                    BandSyncFlag.setEnabled(false);
                    manager.syncing = false;

                    DeviceConnectionHelper.disconnect(context);
                    manager.bleHelper.close();
                }
            }
        } else if (BandSyncFlag.ACTION_RECONNECT.equals(action)) {
            LogUtil.info("receive broastcast : ACTION_RECONNECT");
            // Both "flag" and "rescan" default to true, so a bare ACTION_RECONNECT intent starts a
            // rescan.
            boolean flag = intent.getBooleanExtra("flag", true);
            BandSyncFlag.setEnabled(flag);

            if (flag) {
                if (intent.getBooleanExtra("rescan", true)) {
                    manager.rescan();
                } else {
                    LogUtil.info("BLE:发起连接...");
                    // Drops any queued message 3 so it does not run after this direct connect.
                    manager.handler.removeMessages(3);
                    manager.connect();
                }
            }
            else {
                manager.disconnect();
            }
        } else if (Intent.ACTION_LOCALE_CHANGED.equals(action)) { // 语言环境发生改变
            final Configuration config = context.getResources().getConfiguration();
            final Locale locale = config.locale;
            // Only these four locales give true; en_US, for example, gives false and turns the
            // language off.
            final boolean enabled =
                    Locale.CHINA.equals(locale)                 // 中国大陆
                            || Locale.CHINESE.equals(locale)    // 中文
                            || Locale.SIMPLIFIED_CHINESE.equals(locale)                // 简体中文
                            || Locale.TRADITIONAL_CHINESE.equals(locale);                // 繁体中文
            AtCommands.setLanguageEnabled(context, enabled, new BleCallback[0]);
        } else if (Intent.ACTION_TIMEZONE_CHANGED.equals(action) || Intent.ACTION_TIME_CHANGED.equals(action)) { // 时间或时区发生变化
            // The time is skipped only for FITBANDF4 outside biz mode; any other model, or
            // FITBANDF4 in biz mode, receives the current date.
            if (AppConfig.bandModel != BandModel.FITBANDF4 || AppConfig.deviceMode == DeviceMode.biz) {
                AtCommands.setTimeWithZone(context, new Date(), new BleCallback[0]);
            }
        } else if (BandSyncFlag.ACTION_TOGGLE.equals(action)) { // 改变蓝牙状态
            boolean toggle = intent.getBooleanExtra("toggle", true);

            // "toggle" defaults to true, which means a full shutdown.
            if (toggle) {
                manager.syncing = false;
                manager.stopScan();
                // Passing null removes every pending callback and message, including the delayed
                // runnables posted above.
                manager.handler.removeCallbacksAndMessages(null);
                manager.disconnect();
                DeviceConnectionHelper.disconnect(context);
                manager.bleHelper.getBluetoothAdapter().disable();
                manager.bleHelper.close();
            }else {
                manager.stopScan();

                boolean isShow1 = intent.getBooleanExtra("isShow1", false);
                if (isShow1) {
                    // Set before the adapter is disabled, so the STATE_OFF broadcast that follows
                    // is handled by the suspended branch.
                    manager.suspended = true;

                    manager.bleHelper.getBluetoothAdapter().disable();
                    // offTime is replaced by the time elapsed since its previous value. If it held
                    // a timestamp 15000 ms old, the result is 15000, which is over 10000, so the
                    // toast shows.
                    manager.offTime = System.currentTimeMillis() - manager.offTime;
                    if (manager.offTime > 10000L) {
                        ToastUtil.showShortToast(context, context.getString(R.string.turn_off_bluetooth_tip));
                    }
                }

            }
        }
    }
}
