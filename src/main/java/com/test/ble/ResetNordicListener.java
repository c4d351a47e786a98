/*
 * Menu callback that asks VersionGattProfile to reset the band's Nordic side, using the host
 * fragment's activity.
 */
package com.test.ble;

import com.ixdevia.iwan2.common.api.ble.VersionGattProfile;
import com.ixdevia.iwan2.module.widget.ClickCallback;

/**
 * 重置nordic
 */
class ResetNordicListener implements ClickCallback {

	final BleDebugFragment host;

	ResetNordicListener(BleDebugFragment host) {
		this.host = host;
	}

	@Override
	public void onClick() {
		VersionGattProfile.resetNordic(host.activity);
	}
}
