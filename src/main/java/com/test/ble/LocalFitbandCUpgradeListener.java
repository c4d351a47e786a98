/*
 * Opens the main screen, then shows UpdateManager's wireless upgrade dialog on the host activity
 * with DeviceMode.upgradeNordic, the same mode LocalNordicUpgradeListener passes. Any exception
 * while building or showing the dialog is printed and swallowed, so the click then shows nothing.
 */
package com.test.ble;

import android.app.Dialog;

import com.ixdevia.iwan2.common.band.DeviceMode;
import com.ixdevia.iwan2.module.MainActivity;
import com.ixdevia.iwan2.module.upgrade.UpdateManager;
import com.ixdevia.iwan2.module.widget.ClickCallback;

/**
 * 本地升级: FitbandC手环(蓝牙)
 */
class LocalFitbandCUpgradeListener implements ClickCallback {

	final BleDebugFragment host;

	LocalFitbandCUpgradeListener(BleDebugFragment host) {
		this.host = host;
	}

	@Override
	public void onClick() {
		// 先打开主页面, 再显示升级框
		MainActivity.openMain(host.activity, 256, null, null);

		try {
			UpdateManager um = new UpdateManager(host.activity, host.activity.getDatabaseHelper());
			Dialog d = um.showWirelessUpgradeDialog(host.activity, false, DeviceMode.upgradeNordic);
			d.show();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
