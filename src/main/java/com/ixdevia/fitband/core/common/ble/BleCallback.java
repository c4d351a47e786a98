/*
 * Callback that reports a BleDevice, with or without bytes; it is Serializable.
 */
package com.ixdevia.fitband.core.common.ble;

import com.ixdevia.fitband.core.common.device.ble.BleDevice;

import java.io.Serializable;

public interface BleCallback extends Serializable {
	void onResult(BleDevice result, byte... buffer);

	void onResult(BleDevice device);
}
