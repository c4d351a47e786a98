package com.ixdevia.iwan2.module.dfu1;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;

/**
 * Takes the bound band, seen in upgrade mode, as the device to upgrade and ends the scan.
 */
class LeScanResultCallback implements BluetoothAdapter.LeScanCallback {

	final DfuActivity activity;

	LeScanResultCallback(DfuActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onLeScan(BluetoothDevice device, int rssi, byte[] scanRecord) {
		if (Util.match4MacOnFitband(device, scanRecord, activity.macString)) {
			activity.mSelectedDevice = device;
			activity.stopScan();
		}
	}
}
