/*
 * Turns broadcasts into steps of the BandConnectFragment flow. Fragment ACTION broadcasts carry a
 * PARAM_KEY_1 code for stop, retry, connected or refresh. Classic discovery results go into the
 * fragment's cache, the end of discovery leads to a connect or a failure, and adapter on/off
 * events bind or unbind MyService.
 */
package com.ixdevia.iwan2.module.band;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.Intent;
import android.os.Message;

import com.ixdevia.fitband.core.bluetooth.BluetoothHelper;
import com.ixdevia.iwan2.log.AppLog;
import com.ixdevia.iwan2.common.api.ble.AtCommands;
import com.ixdevia.iwan2.common.app.broadcastreceiver.BaseReceiver;
import com.ixdevia.iwan2.common.app.service.MyService;
import com.ixdevia.iwan2.module.SummaryFragment;

class ConnectReceiver extends BaseReceiver {

	final BandConnectFragment owner;

	ConnectReceiver(BandConnectFragment owner) {
		super();
		this.owner = owner;
	}

	@Override
	public void handleIntent(Context context, Intent intent) {
		String action = intent.getAction();
		if (BandConnectFragment.ACTION.equals(action)) {
			// A missing code reads as 0 and is ignored.
			switch (intent.getIntExtra("PARAM_KEY_1", 0)) {
			case 1:
				BluetoothHelper.releaseBluetooth(owner.activity);
				SummaryFragment.sendConnectState(context, false);
				owner.isBinding = false;
				owner.onConnectFailed();
				break;
			case 2:
				owner.handler.postDelayed(new RebindRunnable(this), 1000);
				break;
			case 3:
				owner.isBinding = false;
				owner.onConnectSuccess();
				break;
			case 4:
				AppLog.print("bindFlag = " + owner.isBinding, AppLog.getTag());
				if (owner.isBinding) {
					AtCommands.sendBond(owner.activity);
				}
				break;
			}
		} else if (BluetoothDevice.ACTION_FOUND.equals(action)) {
			// 将搜索到的蓝牙设备Mac放入map
			BluetoothDevice bt = intent
					.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
			// When the RSSI extra is absent it becomes Short.MIN_VALUE, so any real reading for
			// the same device replaces it in the cache.
			short rssi = intent.getShortExtra(BluetoothDevice.EXTRA_RSSI,
					Short.MIN_VALUE);

			AppLog.print(
					"搜索到BLE设备:mac=" + bt.getAddress() + ";name=" + bt.getName()
							+ ";rssi=" + rssi, AppLog.getTag());

			// A null name is skipped before the case-insensitive comparison.
			if (bt.getName() != null
					&& (owner.deviceName.equalsIgnoreCase(bt.getName())
							|| owner.legacyDeviceName
									.equalsIgnoreCase(bt.getName()) || owner.fullDeviceName
								.equalsIgnoreCase(bt.getName()))) {
				owner.cacheScanResult(bt, rssi);
			}

		} else if (BluetoothAdapter.ACTION_DISCOVERY_FINISHED.equals(action)) {
			AppLog.print(
					"搜索BLE设备:结束 scanDeviceCache.size()="
							+ owner.scanDeviceCache.size(), AppLog.getTag());
			// An empty cache at the end of discovery means no band was found, and the connect is
			// reported as failed.
			if (owner.scanDeviceCache.size() > 0) {
				owner.connectBestDevice(owner.scanDeviceCache);
			} else {
				BandConnectFragment.sendStopBroadcast(owner.activity);
			}
		} else if (BluetoothAdapter.ACTION_STATE_CHANGED.equals(action)) {
			// 监听打开蓝牙的响应
			owner.isBinding = false;
			// A missing state extra defaults to STATE_TURNING_ON, which matches neither case.
			switch (intent.getIntExtra(BluetoothAdapter.EXTRA_STATE,
					BluetoothAdapter.STATE_TURNING_ON)) {
			case BluetoothAdapter.STATE_OFF:
				MyService.unbind(owner.activity, owner);
				owner.bleService = null;
				Message msg = new Message();
				// 停止扫描
				msg.what = 1;
				msg.arg1 = 10;
				owner.handler.sendMessage(msg);
				break;
			case BluetoothAdapter.STATE_ON:
				if (owner.bleService == null) {
					MyService.bind(owner.activity, owner);
				}
				break;
			}
		}
	}

}
