/*
 * Receives BLE scan results for DfuActivity and reads the model with checkModel for a device that
 * matches the activity's stored address. A model of 0 stops the scan and finishes the activity,
 * and any other model is passed to startUpgrade. The matched address is written back to
 * activity.deviceAddress. The activity's isScanning flag keeps the stop from running twice.
 */
package com.ixdevia.iwan2.module.dfu;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;

import com.ixdevia.iwan2.log.AppLog;
import com.ixdevia.iwan2.module.dfu1.Util;

class BleScanCallback implements BluetoothAdapter.LeScanCallback {

	private final DfuActivity activity;

	BleScanCallback(DfuActivity dfuActivity) {
		activity = dfuActivity;
	}

	@Override
	public void onLeScan(final BluetoothDevice device, final int rssi,
			final byte[] scanRecord) 
	{
		AppLog.log("BLE-SCAN:dfu-device.getAddress() = "
				+ device.getAddress(), AppLog.getLogFile());

		if (device != null
				&& Util.match4MacOnFitband(device, scanRecord,
						activity.deviceAddress)) {
			// The address is stored before the model check, so both branches leave it set.
			activity.deviceAddress = device.getAddress();

			int model = com.ixdevia.iwan2.module.dfu1.DfuActivity.checkModel(device, scanRecord);

			AppLog.log("局部变量的model=" + model, AppLog.getLogFile());

			// 说明正在扫描的设备不处于升级模式
			if (0 == model) {
				AppLog.log("手环未启动升级模式", AppLog.getLogFile());
				final BluetoothAdapter bluetoothAdapter = BluetoothAdapter
						.getDefaultAdapter();
				// isScanning is cleared before stopping, so a later result that reaches this
				// branch skips the stop and the finish.
				if (activity.isScanning == true && null != bluetoothAdapter) {
					activity.isScanning = false;
					// 停止扫描
					bluetoothAdapter.stopLeScan(activity.leScanCallback);
					// 结束activity
					activity.finish();
				}
			} else {
				activity.startUpgrade(model);
				AppLog.log("LeScanCallback", AppLog.getLogFile());
			}
		}
	}
}
