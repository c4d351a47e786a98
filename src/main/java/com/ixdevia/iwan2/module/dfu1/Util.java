/*
 * Static helper that tells whether a scanned BLE device is the band with a given MAC.
 */
package com.ixdevia.iwan2.module.dfu1;

import android.bluetooth.BluetoothDevice;

import org.apache.commons.codec.binary.Hex;

public class Util {

	/**
	 * True when the device is the band of this MAC: by its address, or, for a band advertising
	 * from its upgrade address, by the MAC in its advert (as written or in the byte order that
	 * DfuActivity.checkModel also removes).
	 */
	public static boolean match4MacOnFitband(BluetoothDevice device, byte[] scanRecord, String mac) {
		if (mac == null) {
			return false;
		}
		if (mac.equalsIgnoreCase(device.getAddress())) {
			return true;
		}
		String[] m = mac.toLowerCase().split(":");
		if (m.length != 6 || scanRecord == null) {
			return false;
		}
		// encodeHex yields lower-case digits, which is why the MAC is lower-cased. For example,
		// AA:BB:CC:DD:EE:FF is sought as aabbccddeeff or, with each byte pair swapped,
		// bbaaddccffee.
		String scanHex = new String(Hex.encodeHex(scanRecord));
		return scanHex.contains(m[0] + m[1] + m[2] + m[3] + m[4] + m[5])
				|| scanHex.contains(m[1] + m[0] + m[3] + m[2] + m[5] + m[4]);
	}
}
