/*
 * Defines DEBUG_ACTION as this class's full name plus ".ble_debug".
 */
package com.ixdevia.fitband.core.common.ble;

import android.annotation.TargetApi;

@TargetApi(18)
public class BleConstants {
	public static final String DEBUG_ACTION = BleConstants.class.getName() + ".ble_debug";

}
