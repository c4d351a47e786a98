/*
 * Opens the system Bluetooth settings screen through the host fragment. startActivity throws
 * ActivityNotFoundException if nothing on the device handles that action.
 */
package com.test.ble;

import android.content.Intent;

import com.ixdevia.iwan2.module.widget.ClickCallback;

/**
 * 打开手机的蓝牙设置界面
 */
class OpenBluetoothSettingsListener implements ClickCallback {

	final BleDebugFragment host;

	OpenBluetoothSettingsListener(BleDebugFragment host) {
		this.host = host;
	}

	@Override
	public void onClick() {
		Intent it = new Intent("android.settings.BLUETOOTH_SETTINGS");
		host.startActivity(it);
	}
}
