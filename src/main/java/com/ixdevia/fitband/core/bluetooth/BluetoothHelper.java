/*
 * Provides static helpers for the Bluetooth lifecycle. initBluetooth and releaseBluetooth both
 * call BleEnvironment.init before the BleHelper step. The first then calls disconnect and the
 * second calls close. The other helpers turn on the default adapter and report whether Bluetooth
 * is enabled.
 */
package com.ixdevia.fitband.core.bluetooth;

import android.annotation.TargetApi;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.content.Context;

import com.ixdevia.fitband.core.common.device.ble.BleEnvironment;

import dolphin.tools.ble.BleHelper;

public class BluetoothHelper {

	public static void initBluetooth(Context context) {
		BleEnvironment.init(context);
		BleHelper.disconnect(context);
	}

	public static void releaseBluetooth(Context context) {
		BleEnvironment.init(context);
		BleHelper.close(context);

	}

	public static void enableAdapter() {
		BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
		if (!adapter.isEnabled()) {
			// enable() only starts turning the adapter on; it may not be enabled yet when this
			// returns.
			adapter.enable();
		}
	}

	@TargetApi(18)
	public static boolean isBluetoothEnabled(Context context) {
		BluetoothAdapter adapter = null;

		// When BLE is supported, the adapter is taken from BluetoothManager, an API 18 service,
		// hence the TargetApi annotation.
		if (BleHelper.isBleSupported(context)) {
			BluetoothManager bluetoothManager = (BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE);
			adapter = bluetoothManager.getAdapter();
		} else {
			adapter = BluetoothAdapter.getDefaultAdapter();
		}

		return adapter.isEnabled();
	}

}
