/*
 * Handles the buttons of the firmware upgrade dialog. OK, when storage is mounted, opens the DFU
 * screen that matches the band model and upgrade type. If the upgrade is not silent it also saves
 * the network version and sends the command that puts the band into upgrade mode. Cancel only
 * saves the network version. Every click closes the dialog and clears UpdateManager.upgrading.
 */
package com.ixdevia.iwan2.module.upgrade;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;

import com.ixdevia.iwan2.R;
import com.ixdevia.iwan2.common.api.ble.VersionGattProfile;
import com.ixdevia.iwan2.common.band.BandModel;
import com.ixdevia.iwan2.common.band.DeviceMode;
import com.ixdevia.iwan2.common.ble.gatt.AppConfig;

import dolphin.tools.util.LogUtil;
import dolphin.tools.util.ToastUtil;

class UpgradeClickListener implements View.OnClickListener {

	final UpdateManager owner;
	final AlertDialog dialog;
	final DeviceMode upgradeType;
	final Context context;
	/**
	 * When true, OK sets the reconnect flag instead of saving the version and sending an
	 * upgrade-mode command.
	 */
	final boolean silent;

	UpgradeClickListener(UpdateManager owner, AlertDialog dialog,
			DeviceMode upgradeType, Context context, boolean silent) {
		super();
		this.owner = owner;
		this.dialog = dialog;
		this.upgradeType = upgradeType;
		this.context = context;
		this.silent = silent;
	}

	public void onClick(View v) {
		// Any click closes the dialog and clears the upgrading flag before the button is checked.
		dialog.dismiss();
		UpdateManager.upgrading = false;
		if (R.id.upgrade_dialog_ok == v.getId()) {
			dialog.dismiss();
			UpdateManager.upgrading = false;
			// 升级
			if (FileUtil.isSdCardMounted()) {
				// dfuRunning is set for every combination except an F4 band with an Efm upgrade,
				// which goes to the dfu2 screen below.
				if (!(BandModel.FITBANDF4 == AppConfig.bandModel && DeviceMode.upgradeEfm == upgradeType)) {
					UpdateManager.dfuRunning = true;
				}
				AppConfig.upgradeType = upgradeType;
				// Chooses the DFU screen by model. C always uses dfu1. F4 uses dfu1 for Nordic and
				// dfu2 otherwise. Any other model uses dfu.DfuActivity with the upgrade type.
				if (BandModel.FITBANDC.toString().equalsIgnoreCase(
						AppConfig.bandModel.toString())) {
					com.ixdevia.iwan2.module.dfu1.DfuActivity
							.toNewActivity(context);
				} else if (BandModel.FITBANDF4.toString().equalsIgnoreCase(
						AppConfig.bandModel.toString())) {
					if (upgradeType == DeviceMode.upgradeNordic) {
						com.ixdevia.iwan2.module.dfu1.DfuActivity
								.toNewActivity(context);
					} else {
						com.ixdevia.iwan2.module.dfu2.DfuActivity
								.launchNewStart(context);
					}
				} else {
					com.ixdevia.iwan2.module.dfu.DfuActivity.start(context,
							upgradeType);
				}
				if (silent) {
					com.ixdevia.iwan2.common.ble.model.BandSyncFlag
							.setReconnect(context, true);
				} else {
					// Failing to save the version is only printed; the upgrade still goes ahead.
					try {
						UpdateManager.saveNetVersion(context, owner.dbHelper, upgradeType);
					} catch (Exception e) {
						e.printStackTrace();
					}
					if (upgradeType == DeviceMode.upgradeNordic) {
						VersionGattProfile.enterNordicUpgradeMode(context);
						LogUtil.info("1*************setDfuMode4Nordic==");
					} else if (upgradeType == DeviceMode.upgradeEfm) {
						// The Efm upgrade-mode command is sent for C and for any model other than
						// F4, so an F4 band never receives it.
						if (BandModel.FITBANDC.toString().equalsIgnoreCase(
								AppConfig.bandModel.toString())) {
							VersionGattProfile.enterEfm32UpgradeMode(context);
						} else if (!BandModel.FITBANDF4.toString()
								.equalsIgnoreCase(
										AppConfig.bandModel.toString())) {
							VersionGattProfile.enterEfm32UpgradeMode(context);
						}
						LogUtil.info("1*************setDfuMode4Efm32==");
					}
				}
			} else {
				ToastUtil.showShortToast(context,
						context.getString(R.string.please_insert_sd));
			}
		} else if (R.id.upgrade_dialog_cancel == v.getId()) {
			LogUtil.info("点取消");
			// The version is saved on cancel too, and the finally block closes the dialog even if
			// saving throws.
			try {
				UpdateManager.saveNetVersion(context, owner.dbHelper, upgradeType);
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				dialog.dismiss();
				UpdateManager.upgrading = false;
			}
		}
	}
}
