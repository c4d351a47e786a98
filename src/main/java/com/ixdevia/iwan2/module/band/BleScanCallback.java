/*
 * Receives BLE scan results for BandConnectFragment. It takes the device name from the device or,
 * failing that, from the advertisement record, and caches the device and its RSSI when the name
 * matches one of the fragment's three band names.
 */
package com.ixdevia.iwan2.module.band;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;

import com.ixdevia.ble.tlv.TlvParser;
import com.ixdevia.iwan2.common.ble.model.advertise.AdvertiseField;

import dolphin.tools.util.LogUtil;

class BleScanCallback implements BluetoothAdapter.LeScanCallback {

	final BandConnectFragment owner;

	BleScanCallback(BandConnectFragment owner) {
		super();
		this.owner = owner;
	}

	@Override
	public void onLeScan(BluetoothDevice device, int rssi, byte[] scanRecord) {
		LogUtil.info("BLE:搜索到BLE设备:mac=" + device.getAddress() + ";name="
				+ device.getName() + ";rssi=" + rssi);

		// 设备名称可以从广播中获取
		String sDeviceName = device.getName();
		// A name that is null or the literal text "null" counts as missing, so the advertised name
		// field is tried instead.
		if ("null".equalsIgnoreCase(sDeviceName) || sDeviceName == null) {
			byte[] deviceNameValue = TlvParser.getValue(scanRecord,
					AdvertiseField.name.getType());
			if (deviceNameValue != null) {
				// The advertised bytes are decoded with the platform default charset.
				sDeviceName = new String(deviceNameValue);
				LogUtil.info("getDeviceName from scanRecord:" + sDeviceName);
			} else {
				// Devices with no name anywhere are ignored.
				return;
			}
		}

		// Case-insensitive match against the names BandConnectFragment loaded in createView.
		if (owner.legacyDeviceName.equalsIgnoreCase(sDeviceName)
				|| owner.fullDeviceName.equalsIgnoreCase(sDeviceName)
				|| owner.deviceName.equalsIgnoreCase(sDeviceName)) {
			owner.cacheScanResult(device, rssi);
		}
	}

}
