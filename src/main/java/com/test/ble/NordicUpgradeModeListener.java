/*
 * Menu callback that asks VersionGattProfile to switch the band's Nordic side into upgrade mode,
 * using the host's activity.
 */
package com.test.ble;

import com.ixdevia.iwan2.common.api.ble.VersionGattProfile;
import com.ixdevia.iwan2.module.widget.ClickCallback;

/**
 * nordic进入升级模式
 */
class NordicUpgradeModeListener implements ClickCallback {

	final BleDebugFragment host;

	NordicUpgradeModeListener(BleDebugFragment host) {
		this.host = host;
	}

	@Override
	public void onClick() {
		VersionGattProfile.enterNordicUpgradeMode(host.activity);
	}
}
