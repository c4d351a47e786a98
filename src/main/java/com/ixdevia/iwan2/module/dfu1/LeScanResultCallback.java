/*
 * Scan callback that checks each advertisement against the activity's macString and, on a match,
 * records the device in mSelectedDevice and stops the scan.
 */
package com.ixdevia.iwan2.module.dfu1;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;

/**
 * Picks the bound band (or its upgrade-mode address) from the scan and starts the upgrade.
 */
class LeScanResultCallback implements BluetoothAdapter.LeScanCallback {
	final DfuActivity activity;

	LeScanResultCallback(DfuActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onLeScan(BluetoothDevice device, int rssi, byte[] scanRecord) {
		// A null macString never matches, so no device gets selected.
		if (Util.match4MacOnFitband(device, scanRecord, activity.macString)) {
			activity.mSelectedDevice = device;
			activity.stopScan();
		}
	}
}
