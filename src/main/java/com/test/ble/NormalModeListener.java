/*
 * Menu callback that asks VersionGattProfile to switch the band back to normal mode, using the
 * host's activity.
 */
package com.test.ble;

import com.ixdevia.iwan2.common.api.ble.VersionGattProfile;
import com.ixdevia.iwan2.module.widget.ClickCallback;

/**
 * 正常模式
 */
class NormalModeListener implements ClickCallback {

	final BleDebugFragment host;

	NormalModeListener(BleDebugFragment host) {
		this.host = host;
	}

	@Override
	public void onClick() {
		VersionGattProfile.enterNormalMode(host.activity);
	}
}
