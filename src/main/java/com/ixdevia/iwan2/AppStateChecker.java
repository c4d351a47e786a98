/*
 * Answers yes-or-no questions about Bluetooth readiness and whether the app is in the foreground.
 * isReady, isAppReady and check all reduce to isBleReady, and isForeground reduces to
 * isAppInForeground.
 */
package com.ixdevia.iwan2;

import android.app.ActivityManager;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.content.Context;

import dolphin.tools.ble.BleHelper;

/**
 * Checks of the app's state made before talking to the band or showing something.
 */
public class AppStateChecker {

	public static boolean isBleSupported(Context context) {
		return BleHelper.isBleSupported(context);
	}

	public static boolean isBluetoothEnabled(Context context) {
		BluetoothManager manager = (BluetoothManager) context
				.getSystemService(Context.BLUETOOTH_SERVICE);
		// getSystemService can return null and a device without Bluetooth has no adapter, so
		// either case gives false instead of a crash.
		BluetoothAdapter adapter = manager == null ? null : manager.getAdapter();
		return adapter != null && adapter.isEnabled();
	}

	/**
	 * BLE is supported and Bluetooth is on.
	 */
	public static boolean isBleReady(Context context) {
		// The && stops early, so the adapter is never queried when BLE is unsupported.
		return isBleSupported(context) && isBluetoothEnabled(context);
	}

	public static boolean isReady(Context context) {
		return isBleReady(context);
	}

	public static boolean isAppReady(Context context) {
		return isBleReady(context);
	}

	public static boolean check(Context context) {
		return isBleReady(context);
	}

	/**
	 * True while this app's process is the foreground one.
	 */
	public static boolean isAppInForeground(Context context) {
		RunningAppProcessInfo info = new RunningAppProcessInfo();
		// Fills the info with the calling process's own importance.
		ActivityManager.getMyMemoryState(info);
		// Only IMPORTANCE_FOREGROUND counts, so a visible process or one running a foreground
		// service gives false.
		return info.importance == RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
	}

	public static boolean isForeground(Context context) {
		return isAppInForeground(context);
	}
}
