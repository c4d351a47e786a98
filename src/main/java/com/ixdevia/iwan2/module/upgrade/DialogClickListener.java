/*
 * Handles both buttons of the network-upgrade notice dialog built by
 * UpdateManager.showNoticeDialog. Confirm closes the dialog, marks DFU as running, records the
 * mode in AppConfig and opens a DFU screen, then either flags a reconnect or stores the noticed
 * version and switches the band into the chip's upgrade mode. Cancel only stores the noticed
 * version and resets the retry count. It writes UpdateManager's static flags, so this state is
 * shared with every other upgrade path.
 */
package com.ixdevia.iwan2.module.upgrade;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;

import com.ixdevia.iwan2.R;
import com.ixdevia.iwan2.common.api.ble.VersionGattProfile;
import com.ixdevia.iwan2.common.band.DeviceMode;
import com.ixdevia.iwan2.common.ble.model.BandSyncFlag;
import com.ixdevia.iwan2.common.ble.gatt.AppConfig;
import com.ixdevia.iwan2.module.dfu1.DfuActivity;

import dolphin.tools.util.LogUtil;
import dolphin.tools.util.ToastUtil;

class DialogClickListener implements View.OnClickListener {
	final UpdateManager manager;
	final AlertDialog dialog;
	final DeviceMode model;
	final Context context;
	final boolean isDfu;

	DialogClickListener(UpdateManager manager, AlertDialog noticeDialog, DeviceMode upgradeModel, Context paramContext, boolean ifDfuModel) {
		this.manager = manager;
		this.dialog = noticeDialog;
		this.model = upgradeModel;
		this.context = paramContext;
		this.isDfu = ifDfuModel;
	}

	@Override
	public void onClick(View view) {
		if (R.id.upgrade_dialog_ok == view.getId()) {
			dialog.dismiss();
			//  升级实行代码
			UpdateManager.upgrading = false;

			if (FileUtil.isSdCardMounted()) {
				UpdateManager.dfuRunning = true;
				AppConfig.upgradeType=model;
				// *直接转到升级界面  ==================
				if( Integer.parseInt(manager.netChannel) == 6 ){
                    DfuActivity.toNewActivity(context);
				}else{
					com.ixdevia.iwan2.module.dfu.DfuActivity.start(context,model);
				}
				// When isDfu is true, only the reconnect flag is set. Otherwise the noticed
				// version is saved and the band is told over GATT to enter the upgrade mode
				// matching model.
				if(isDfu){
					BandSyncFlag.setReconnect(context, true);
				}else{
					try {
						UpdateManager.saveNetVersion(context,manager.dbHelper,model);
					} catch (Exception e) {
						e.printStackTrace();
					}
					if(model == DeviceMode.upgradeNordic){
						VersionGattProfile.enterNordicUpgradeMode(context);
						LogUtil.info("1*************setDfuMode4Nordic==");
					}else if(model == DeviceMode.upgradeEfm){
						VersionGattProfile.enterEfm32UpgradeMode(context);
						LogUtil.info("1*************setDfuMode4Efm32==");
					}
				}

			}else{
				ToastUtil.showShortToast(context, context.getString(R.string.ota_noSDcard));
			}

		} else if (R.id.upgrade_dialog_cancel == view.getId()) {
			LogUtil.info("点取消");
			try {
				UpdateManager.saveNetVersion(context,manager.dbHelper,model);
			} catch (Exception e1) {
				e1.printStackTrace();
			} finally {
				UpdateManager.maxRetries = 3;
				dialog.dismiss();
				UpdateManager.upgrading = false;
			}
		}
	}
}
