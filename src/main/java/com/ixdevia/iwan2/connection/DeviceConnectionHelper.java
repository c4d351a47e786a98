/*
 * Static entry points that start and stop the band connection service and drop the current band
 * link.
 */
package com.ixdevia.iwan2.connection;

import android.content.Context;
import android.content.Intent;

import com.ixdevia.iwan2.common.app.service.MyService;

import dolphin.tools.ble.BleHelper;

/**
 * Starts and stops the band connection service, and drops the link to the band.
 */
public class DeviceConnectionHelper {

	public static void startService(Context context) {
		// Starting goes through MyService.start, while stopping calls stopService directly.
		MyService.start(context);
	}

	public static void stopService(Context context) {
		context.stopService(new Intent(context, MyService.class));
	}

	public static void disconnect(Context context) {
		// Only the link is dropped here; the service keeps running.
		BleHelper.disconnect(context);
	}
}
