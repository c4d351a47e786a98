/*
 * Prepares the shared BleManager a single time per process and gives it the band GATT callback, so
 * repeated calls do nothing.
 */
package com.ixdevia.fitband.core.common.device.ble;

import android.content.Context;

import com.ixdevia.iwan2.common.sync.ble.BandGattCallback;

import dolphin.tools.ble.BleManager;

/**
 * Sets up the app's BleManager once: its adapter and the callback every band connection uses.
 */
public class BleEnvironment {

	public static void init(Context context) {
		// The application context keeps the process-wide manager from holding on to an Activity.
		BleManager manager = BleManager.getInstance(context.getApplicationContext());
		// A callback that is already set marks the manager as ready, so initialize runs only once.
		if (manager.getGattCallback() == null) {
			manager.initialize();
			manager.setGattCallback(new BandGattCallback(context.getApplicationContext()));
		}
	}
}
