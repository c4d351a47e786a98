/*
 * Menu callback that asks VersionGattProfile to switch the band's EFM32 side into upgrade mode,
 * using the host fragment's activity.
 */
package com.test.ble;

import com.ixdevia.iwan2.common.api.ble.VersionGattProfile;
import com.ixdevia.iwan2.module.widget.ClickCallback;

/**
 * efm32进入升级模式
 */
class Efm32UpgradeModeListener implements ClickCallback {

	final BleDebugFragment host;

	Efm32UpgradeModeListener(BleDebugFragment host) {
		this.host = host;
	}

	@Override
	public void onClick() {
		VersionGattProfile.enterEfm32UpgradeMode(host.activity);
	}
}
