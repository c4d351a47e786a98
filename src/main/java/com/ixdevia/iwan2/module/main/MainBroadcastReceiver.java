/*
 * Handles local broadcasts for the main web fragment and routes each action to the page, a summary
 * dialog, the connection state or one of the upgrade flows. Dialog state is kept on the fragment
 * (summaryDialog, upgradeNordicDialog, upgradeEfmDialog), so each dialog is created once and
 * reused by later broadcasts. The band firmware dialog appears only when the app is ready, the
 * band is connected in biz mode and no BLE sync is running. A request that arrives during a sync
 * is parked in MainActivity.pendingUpgrade instead of being shown.
 */
package com.ixdevia.iwan2.module.main;

import android.content.Context;
import android.content.Intent;

import com.ixdevia.iwan2.R;
import com.ixdevia.iwan2.common.ble.gatt.AppConfig;
import com.ixdevia.iwan2.common.ble.model.BandSyncFlag;
import com.ixdevia.iwan2.common.band.DeviceMode;
import com.ixdevia.iwan2.common.db.entity.Other;
import com.ixdevia.iwan2.common.sync.BleSyncRunner;
import com.ixdevia.iwan2.common.sync.OtherManager;
import com.ixdevia.iwan2.AppStateChecker;
import com.ixdevia.iwan2.module.MainActivity;
import com.ixdevia.iwan2.module.SummaryFragment;
import com.ixdevia.iwan2.module.UpgradeInfo;
import com.ixdevia.iwan2.module.update.ApkInstaller;
import com.ixdevia.iwan2.module.summary.widget.ConfirmDialog;
import com.ixdevia.iwan2.module.upgrade.UpdateManager;
import com.ixdevia.iwan2.module.upgrade.UpgradeController;
import com.ixdevia.iwan2.module.web.LoadState;
import com.ixdevia.iwan2.module.web.WebActivity;
import com.ixdevia.iwan2.common.app.broadcastreceiver.BaseReceiver;
import dolphin.tools.ble.BleManager;
import dolphin.tools.ble.ConnectionState;
import dolphin.tools.util.LogUtil;
import dolphin.tools.util.ToastUtil;

/**
 * 接收本地广播BaseReceiver。
 *
 */
class MainBroadcastReceiver extends BaseReceiver {
    final WebFragment fragment;

    MainBroadcastReceiver(WebFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handleIntent(Context context, Intent intent) {
        String action = intent.getAction();
        // The hosting activity is cast to MainActivity2 for every action; the upgrade branches use
        // it as their context and as the source of the database helper.
        MainActivity2 app = ((MainActivity2) fragment.getActivity());
        if (MainActivity2.ACTION_CASE.equalsIgnoreCase(action)) {
            // A missing "case" extra reads as 0 and falls into default, which ignores it. Only
            // case 261 is acted on, by calling the page's reload() once the page has finished
            // loading.
            int mCase = intent.getIntExtra("case", 0);

            switch (mCase) {
                case 261:
                    LogUtil.info("Broadcast: CASE_LOCAL2NET_FINISH");
                    if (WebFragment.loadState == LoadState.Ok) {
                        String strUrl = "javascript:reload()";
                        WebActivity.loadUrlWithLog(fragment.webView, strUrl);
                    }

                    break;
                default:
                    break;
            }
        } else if (SummaryFragment.ACTION_NOTIFICATION.equals(action)) {
            // The dialog is built once and kept on the fragment; later notifications only replace
            // its message and show it again. Both of its buttons just dismiss it.
            if (fragment.summaryDialog == null) {
                fragment.summaryDialog = new ConfirmDialog(fragment.getActivity());
                fragment.summaryDialog.setButtonListeners(new SummaryDismissListener(this), new SummaryCancelListener(this));
            }

            String msg = intent.getStringExtra("msg");
            fragment.summaryDialog.setMessage(msg);
            fragment.summaryDialog.show();
        } else if (SummaryFragment.ACTION_UPD_SPORT_PURPOSE.equals(action) || SummaryFragment.ACTION_UPGRADE_ABLE.equals(action)) {
            // 不处理
        } else if (SummaryFragment.ACTION_UPDATE_CONNECT_STATE.equals(action)) { // 连接手环
            // The syncing flag is cleared on every connection change, whether connected or not,
            // before the new state is passed to WebFragment.
            BandSyncFlag.setSyncing(false);
            boolean connect_state = intent.getBooleanExtra("connect_state", false);

            LogUtil.debug("receive broatcast UPDATE_CONNECT_STATE.," + "IsConnect=" + connect_state + ",Band=" + AppConfig.bandModel + ",BandMode=" + AppConfig.deviceMode + ",enableBand=" + AppConfig.enabled);
            WebFragment.updateConnectState(fragment,connect_state);

            // Only a disconnect is announced to the user; a connection gives no toast.
            if (connect_state == false) {
                ToastUtil.showShortToast(context, fragment.getString(R.string.sync_band_disconnected));
            }
        } else if (SummaryFragment.ACTION_UPGRADE_APP.equals(action)) { // app应用升级提示
            int version = intent.getIntExtra("app_vertion", 0);
            String upgradeAddress = intent.getStringExtra("vertion_address");
            String upgradeMd5OrExplains = intent.getStringExtra("upgrade_md5_or_explains");

            // UpgradeInfo only groups the extras here; its fields are then passed on one by one.
            UpgradeInfo info = new UpgradeInfo();
            info.version = version;
            info.address = upgradeAddress;
            info.md5OrExplain = upgradeMd5OrExplains;

            new ApkInstaller().showUpdateDialog(app, info.version, info.address, info.md5OrExplain);
        } else if (SummaryFragment.ACTION_UPGRADE_NORDIC_ALERT.equals(action)) { // 手环主板升级提示
            // The Nordic and band alerts read the same extras except the version key,
            // "nordic_vertion" versus "band_vertion", which defaults to 0 when missing.
            int version = intent.getIntExtra("nordic_vertion", 0);
            String upgradeAddress = intent.getStringExtra("vertion_address");
            String upgradeMd5OrExplains = intent.getStringExtra("upgrade_md5_or_explains");
            String upgradeBandExplain = intent.getStringExtra("upgrade_band_explains");
            String upgradeBandManufCode = intent.getStringExtra("upgrade_band_manufCode");
            String upgradeBandGtype = intent.getStringExtra("upgrade_band_gtype");

            UpgradeInfo info = new UpgradeInfo();
            info.version = version;
            info.address = upgradeAddress;
            info.md5OrExplain = upgradeMd5OrExplains;
            info.bandExplain = upgradeBandExplain;
            info.manufCode = upgradeBandManufCode;
            info.gtype = upgradeBandGtype;

            // The controller is not stored, so whatever it does has to be started by its
            // constructor.
            new UpgradeController(app, app.getDatabaseHelper(), info.version, info.address, info.md5OrExplain, info.bandExplain, info.manufCode, info.gtype);
        } else if (SummaryFragment.ACTION_UPGRADE_BAND_ALERT.equals(action)) { // 手环升级提示
            int version = intent.getIntExtra("band_vertion", 0);
            String upgradeAddress = intent.getStringExtra("vertion_address");
            String upgradeMd5OrExplains = intent.getStringExtra("upgrade_md5_or_explains");
            String upgradeBandExplain = intent.getStringExtra("upgrade_band_explains");
            String upgradeBandManufCode = intent.getStringExtra("upgrade_band_manufCode");
            String upgradeBandGtype = intent.getStringExtra("upgrade_band_gtype");

            UpgradeInfo info = new UpgradeInfo();
            info.version = version;
            info.address = upgradeAddress;
            info.md5OrExplain = upgradeMd5OrExplains;
            info.bandExplain = upgradeBandExplain;
            info.manufCode = upgradeBandManufCode;
            info.gtype = upgradeBandGtype;

            new UpgradeController(app, app.getDatabaseHelper(), info.version, info.address, info.md5OrExplain, info.bandExplain, info.manufCode, info.gtype);
        } else if (SummaryFragment.ACTION_UPGRADE_DIALOG.equals(action)) { // 推送手环升级提示框
            boolean isDfuModel = intent.getBooleanExtra("isDfuModel",false);
            // The mode is read through getExtras() and cast to DeviceMode, so the sender must put
            // a DeviceMode value under "whichDfuModel".
            DeviceMode mode = (DeviceMode)(intent.getExtras()).get("whichDfuModel");

            LogUtil.info("receive the upgrade request from Broadcast：band="
                    +AppConfig.bandModel+",BandMode="+mode+",ifDfuModel="+isDfuModel);

            if (AppStateChecker.isAppReady(app)) { // 手环已经连接
                BleManager bleManager = BleManager.getInstance(app);

                if (ConnectionState.CONNECTED == bleManager.connectionState) {
                    // Only a band in biz mode may get the dialog; a band already in another mode
                    // is ignored.
                    if (AppConfig.deviceMode != DeviceMode.biz) {
                        LogUtil.error("the mode of band is not biz,so will not show dialog");
                        return ;
                    }

                    // During a BLE sync the requested mode is remembered in
                    // MainActivity.pendingUpgrade and nothing is shown now.
                    if (BleSyncRunner.isSyncing) {
                        MainActivity.pendingUpgrade = mode;
                        LogUtil.error("it is syncing Ble,so will not show dialog");
                        return ;
                    }

                    // While either dialog is still missing, the explanation record for the
                    // requested mode must exist: netNodicExpain for upgradeNordic, netEf32Expain
                    // for upgradeEfm. A lookup error is logged and leaves content null, which also
                    // aborts. For any other mode no lookup is made, so content stays null and the
                    // method returns here.
                    if(null == fragment.upgradeNordicDialog || null == fragment.upgradeEfmDialog) {
                        Other content = null;
                        try {
                            if(mode == DeviceMode.upgradeNordic) { // 升级主板，查出nordic说明内容
                                content = new OtherManager(context, app.getDatabaseHelper()).findOther(null, Other.Type.netNodicExpain);
                            } else if(mode == DeviceMode.upgradeEfm) { // 升级协处理器
                                content = new OtherManager(context, app.getDatabaseHelper()).findOther(null, Other.Type.netEf32Expain);
                            }
                        } catch (Exception e) {
                            LogUtil.error(""+e.getLocalizedMessage());
                        }

                        if(null == content) {
                            LogUtil.error("the content of upgrade is empty,so will not show dialog");
                            return ;
                        }
                    }

                    switch (mode){
                        case upgradeNordic:
                            LogUtil.info("show d1");
                            // The dialog is created once, using the isDfuModel of the first
                            // request that reaches it. Later requests reuse it, so their
                            // isDfuModel value does not change it.
                            if(null == fragment.upgradeNordicDialog)
                                fragment.upgradeNordicDialog = new UpdateManager(context, app.getDatabaseHelper()).showDefaultUpgradeDialog(app,isDfuModel,DeviceMode.upgradeNordic);
                            // The dialog is shown only if it is not already visible and the Efm
                            // dialog either does not exist or is hidden. At most one upgrade
                            // dialog is on screen, and a request made while the other one is
                            // showing is dropped.
                            if(!fragment.upgradeNordicDialog.isShowing()
                                    && (null != fragment.upgradeEfmDialog && !fragment.upgradeEfmDialog.isShowing()
                                || null == fragment.upgradeEfmDialog))
                                fragment.upgradeNordicDialog.show();

                            break;
                        case upgradeEfm:
                            LogUtil.info("show d2");
                            if(null == fragment.upgradeEfmDialog)
                                fragment.upgradeEfmDialog = new UpdateManager(context, app.getDatabaseHelper()).showDefaultUpgradeDialog(app,isDfuModel,DeviceMode.upgradeEfm);
                            // Mirror of the Nordic case: shown only if it is not visible and no
                            // Nordic dialog is showing.
                            if(!fragment.upgradeEfmDialog.isShowing()
                                    && (null != fragment.upgradeNordicDialog && !fragment.upgradeNordicDialog.isShowing()
                                    || null == fragment.upgradeNordicDialog))
                                fragment.upgradeEfmDialog.show();

                            break;
                        // biz is not an upgrade target, so like any unknown mode it is only
                        // logged.
                        case biz:
                            LogUtil.error("请求非合适的升级:" + mode);
                            break;
                        default:
                            LogUtil.error("请求非合适的升级:" + mode);
                    }
                } else {
                    // The app is ready but the band is not connected, so no dialog is shown.
                    LogUtil.error("unconnect to band,so will not show dialog");
                }
            } else {
                LogUtil.error("unconnect to band,so will not show dialog");
            }
        }
    }
}
