/*
 * Routes HomeFragment's broadcasts about band connection and upgrades. Goal changes and upgrade
 * availability set or clear flags on the fragment, and a connection change updates the status
 * views and re-renders live pages. App and firmware upgrade alerts are unpacked from intent extras
 * into an UpgradeInfo and passed to ApkInstaller or UpgradeController. An upgrade-dialog request
 * must pass several gates before one of the two firmware dialogs kept on the fragment is shown.
 * Branches are tested in order and only the first match runs, so the canRefresh check sits between
 * the flag actions and the rest.
 */
package com.ixdevia.iwan2.module.main;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.ixdevia.fitband.android.commons.log.FileLogger;
import com.ixdevia.iwan2.AppStateChecker;
import com.ixdevia.iwan2.common.app.broadcastreceiver.BaseReceiver;
import com.ixdevia.iwan2.common.band.DeviceMode;
import com.ixdevia.iwan2.common.db.entity.Other;
import com.ixdevia.iwan2.common.sync.BleSyncRunner;
import com.ixdevia.iwan2.common.sync.OtherManager;
import com.ixdevia.iwan2.common.ble.model.BandSyncFlag;
import com.ixdevia.iwan2.common.ble.gatt.AppConfig;
import com.ixdevia.iwan2.log.AppLog;
import com.ixdevia.iwan2.module.MainActivity;
import com.ixdevia.iwan2.module.SummaryFragment;
import com.ixdevia.iwan2.module.UpgradeInfo;
import com.ixdevia.iwan2.module.update.ApkInstaller;
import com.ixdevia.iwan2.module.upgrade.UpdateManager;
import com.ixdevia.iwan2.module.upgrade.UpgradeController;
import dolphin.tools.ble.BleManager;
import dolphin.tools.ble.ConnectionState;

class UpgradeConnectReceiver extends BaseReceiver {
    final HomeFragment fragment;

    UpgradeConnectReceiver(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handleIntent(Context context, final Intent action) {
        String receiverAction = action.getAction();
        if (HomeFragment.UPDATE_SPORT_PURPOSE_ACTION.equals(receiverAction)) {
            fragment.needsProgressReset = true;
        } else if (HomeFragment.UPGRADE_ABLE_ACTION.equals(receiverAction)) {
            fragment.canRefresh = false;
        } else if (!fragment.canRefresh) {
            fragment.canRefresh = true;
        } else if (HomeFragment.UPDATE_CONNECT_STATE_ACTION.equals(receiverAction)) {
            // A connection report marks syncing as finished in BandSyncFlag, and a missing
            // connect_state extra counts as disconnected.
            BandSyncFlag.setSyncing(false);
            fragment.isConnected = action.getBooleanExtra("connect_state", false);
            if (!fragment.isConnected) {
                fragment.showDisconnected();
            }
            // The connection-state update runs only when the band is connected and refreshing is
            // not disabled in AppConfig.
            if (!AppConfig.refreshDisabled && fragment.isConnected) {
                fragment.updateConnectionState();
            }
            // Pages are redrawn through the Integer position tag that DayPagerAdapter puts on each
            // one, so every attached child must carry that tag.
            for (int i = 0; i < fragment.viewPager.getChildCount(); i++){
                View currentView = fragment.viewPager.getChildAt(i);
                AppLog.logWithLocation("receive UPDATE_CONNECT_STATE: position = " + currentView.getTag(), AppLog.getCallerLocation());
                fragment.updatePage(currentView,(int) currentView.getTag());
            }

        } else if (SummaryFragment.ACTION_UPGRADE_APP.equals(receiverAction)) {
            UpgradeInfo info = new UpgradeInfo();
            // Missing version extras default to 0, and the string extras stay null when absent.
            info.version = action.getIntExtra("app_vertion", 0);
            info.address = action.getStringExtra("vertion_address");
            info.md5OrExplains = action.getStringExtra("upgrade_md5_or_explains");
            ApkInstaller installer = new ApkInstaller();
            installer.showUpdateDialog(fragment.mainActivity, info.version, info.address, info.md5OrExplains);

        } else if (SummaryFragment.ACTION_UPGRADE_NORDIC_ALERT.equals(receiverAction)) {
            UpgradeInfo info = new UpgradeInfo();
            info.version = action.getIntExtra("nordic_vertion", 0);
            info.address = action.getStringExtra("vertion_address");
            info.md5OrExplains = action.getStringExtra("upgrade_md5_or_explains");
            info.bandExplains = action.getStringExtra("upgrade_band_explains");
            info.bandManufCode = action.getStringExtra("upgrade_band_manufCode");
            info.bandGType = action.getStringExtra("upgrade_band_gtype");

            // The Nordic and band alerts differ only in which extra holds the version; both hand
            // every field to a new UpgradeController.
            UpgradeController controller = new UpgradeController(fragment.mainActivity,
                    fragment.mainActivity.getDbHelper(), info.version, info.address, info.md5OrExplains, info.bandExplains, info.bandManufCode,info.bandGType);

        } else if (SummaryFragment.ACTION_UPGRADE_BAND_ALERT.equals(receiverAction)) {
            UpgradeInfo info = new UpgradeInfo();
            info.version = action.getIntExtra("band_vertion", 0);
            info.address = action.getStringExtra("vertion_address");
            info.md5OrExplains = action.getStringExtra("upgrade_md5_or_explains");
            info.bandExplains = action.getStringExtra("upgrade_band_explains");
            info.bandManufCode = action.getStringExtra("upgrade_band_manufCode");
            info.bandGType = action.getStringExtra("upgrade_band_gtype");

            UpgradeController controller = new UpgradeController(fragment.mainActivity,
                    fragment.mainActivity.getDbHelper(), info.version, info.address, info.md5OrExplains, info.bandExplains,info.bandManufCode,info.bandGType);

        } else if (SummaryFragment.ACTION_UPGRADE_DIALOG.equals(receiverAction)) {
            // Without the isDfuModel extra this is false, as with broadcasts from
            // WebFragment.sendDfuBroadcast, which carry only the mode.
            boolean isDfuModel=action.getBooleanExtra("isDfuModel",false);
            DeviceMode deviceMode=(DeviceMode) action.getExtras().get("whichDfuModel");
            FileLogger.info("receive the upgrade request from Broadcast：band="+AppConfig.bandModel+",BandMode="+deviceMode+",ifDfuModel="+isDfuModel);

            // before showing the dialog, make safety inspections
            //1.check if the app is active and the band is connected
            if(!(AppStateChecker.isAppInForeground(fragment.mainActivity)
                    && ConnectionState.CONNECTED == BleManager.getInstance(fragment.mainActivity).connectionState)){
                // Leaving here drops the request for good; unlike the sync case below, nothing is
                // kept to retry it.
                FileLogger.error("unconnect to band,so will not show dialog");
                return;
            }
            //2.check if this is biz mode
            if(!(AppConfig.deviceMode==DeviceMode.biz)){
                // This gate reads the band's global mode in AppConfig, not the mode carried by the
                // intent, which the switch below uses.
                FileLogger.error("the mode of band is not biz,so will not show dialog");
                return;
            }
            //3.check the data is not syncing
            if(BleSyncRunner.isSyncing){
                // During a sync, the requested mode is parked in MainActivity.pendingUpgrade
                // instead of being discarded.
                MainActivity.pendingUpgrade=deviceMode;
                FileLogger.error("it is syncing Ble,so will not show dialog");
                return;
            }

            //4.check if the upgrade content is empty
            // if the dialog not show
            if(fragment.alertDialog==null||fragment.confirmDialog==null) {
                // The content check runs only while at least one of the two dialogs is still
                // unbuilt; once both exist it is skipped. Only the two upgrade modes have a
                // lookup, so any other mode leaves other null and returns here, as does a lookup
                // that throws.
                Other other=null;
                try {
                    if (deviceMode == DeviceMode.upgradeNordic) {
                        other=new OtherManager(context,fragment.mainActivity.getDbHelper()).findOther(null, Other.Type.netNodicExpain);
                    }else if (deviceMode == DeviceMode.upgradeEfm) {
                        other=new OtherManager(context,fragment.mainActivity.getDbHelper()).findOther(null, Other.Type.netEf32Expain);
                    }
                }catch (Exception e){
                    FileLogger.error(""+e.getLocalizedMessage());
                }
                if (other==null){
                    FileLogger.error("the content of upgrade is empty,so will not show dialog");
                    return;
                }
            }

            // Each firmware mode has its own dialog, built lazily and then reused. A dialog is
            // shown only when the other one is absent or hidden and it is not already up, so this
            // code never shows the two together.
            switch (deviceMode) {
                case upgradeNordic:
                    FileLogger.info("show d1");
                    if(fragment.alertDialog==null){
                        fragment.alertDialog= new UpdateManager(context,fragment.mainActivity.getDbHelper()).showDefaultUpgradeDialog(fragment.mainActivity,isDfuModel,DeviceMode.upgradeNordic);
                    }
                    if(fragment.confirmDialog==null||(!fragment.confirmDialog.isShowing()&&fragment.confirmDialog!=null)){
                        if(!fragment.alertDialog.isShowing()){
                            fragment.alertDialog.show();
                        }
                    }
                    break;
                case upgradeEfm:
                    FileLogger.info("show d2");
                    if (fragment.confirmDialog == null) {
                        fragment.confirmDialog=new UpdateManager(context,fragment.mainActivity.getDbHelper()).showDefaultUpgradeDialog(fragment.mainActivity,isDfuModel,DeviceMode.upgradeEfm);
                    }
                    if(fragment.alertDialog==null||(!fragment.alertDialog.isShowing()&&fragment.alertDialog!=null)){
                        if(!fragment.confirmDialog.isShowing()){
                            fragment.confirmDialog.show();
                        }
                    }

                    break;
                // A biz mode arriving in the intent is logged as an unsuitable upgrade and nothing
                // is shown.
                case biz:
                    FileLogger.error("请求非合适的升级:" + deviceMode);
                    break;
                default:
                    FileLogger.error("请求非合适的升级:" + deviceMode);
            }

        }
    }
}
