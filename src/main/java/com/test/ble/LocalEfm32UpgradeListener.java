/*
 * Opens the main screen through MainActivity.openMain, then shows UpdateManager's wireless upgrade
 * dialog for DeviceMode.upgradeEfm. The dialog is built over the host activity and its database
 * helper. Any exception while building or showing it is printed and swallowed, so the click then
 * shows nothing.
 */
package com.test.ble;

import android.app.Dialog;

import com.ixdevia.iwan2.common.band.DeviceMode;
import com.ixdevia.iwan2.module.MainActivity;
import com.ixdevia.iwan2.module.upgrade.UpdateManager;
import com.ixdevia.iwan2.module.widget.ClickCallback;

/**
 * 本地升级: Fitband手环(EFM)
 */
class LocalEfm32UpgradeListener implements ClickCallback {

	final BleDebugFragment host;

	LocalEfm32UpgradeListener(BleDebugFragment host) {
		this.host = host;
	}

	@Override
	public void onClick() {
		// 先打开主页面, 再显示升级框
		MainActivity.openMain(host.activity, 256, null, null);

		try {
			UpdateManager um = new UpdateManager(host.activity, host.activity.getDatabaseHelper());
			Dialog d = um.showWirelessUpgradeDialog(host.activity, false, DeviceMode.upgradeEfm);
			d.show();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
