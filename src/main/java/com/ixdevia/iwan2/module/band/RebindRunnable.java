/*
 * Runs the retry request (broadcast code 2): it clears the band's reconnect flag, initialises and
 * then releases Bluetooth, and ends with a stop broadcast, so a retry is always shown as a
 * failure.
 */
package com.ixdevia.iwan2.module.band;

import com.ixdevia.fitband.core.bluetooth.BluetoothHelper;
import com.ixdevia.iwan2.common.ble.model.BandSyncFlag;

class RebindRunnable implements Runnable {

	final ConnectReceiver owner;

	RebindRunnable(ConnectReceiver owner) {
		super();
		this.owner = owner;
	}

	@Override
	public void run() {
		// owner.owner is the BandConnectFragment that owns the ConnectReceiver.
		BandSyncFlag.setReconnect(owner.owner.activity, false);
		BluetoothHelper.initBluetooth(owner.owner.activity);
		BluetoothHelper.releaseBluetooth(owner.owner.activity);
		BandConnectFragment.sendStopBroadcast(owner.owner.activity);
	}

}
