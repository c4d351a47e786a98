/*
 * Runs the band's GATT session. A connect starts service discovery, and a successful discovery
 * turns on notifications, sends the first requests and runs a DeviceSyncTask. Write completions
 * and notifications are routed by characteristic UUID: DFU2 traffic goes to the Dfu2Sender, while
 * AT and version-service bytes build up in separate collectors until a CR LF ends a line. Each
 * whole line is split into command and value, given to AtCommandSender, and then dispatched to the
 * database syncers, screens and services that need it.
 */
package com.ixdevia.iwan2.common.sync.ble;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.content.Intent;

import com.ixdevia.iwan2.common.api.ble.AncsCommands;
import com.ixdevia.iwan2.common.api.ble.AtCommands;
import com.ixdevia.iwan2.common.api.ble.VersionGattProfile;
import com.ixdevia.iwan2.common.band.BandModel;
import com.ixdevia.iwan2.common.ble.gatt.AppConfig;
import com.ixdevia.iwan2.common.ble.gatt.ByteCollector;
import com.ixdevia.iwan2.common.ble.gatt.DeviceSyncTask;
import com.ixdevia.iwan2.common.ble.gatt.Dfu2Sender;
import com.ixdevia.iwan2.common.ble.gatt.GattNotifyController;
import com.ixdevia.iwan2.common.ble.gatt.PacketType;
import com.ixdevia.iwan2.common.ble.model.AtCommandSender;
import com.ixdevia.iwan2.common.ble.model.BandSyncFlag;
import com.ixdevia.iwan2.common.db.DatabaseHelper;
import com.ixdevia.iwan2.common.sync.BleSyncRunner;
import com.ixdevia.iwan2.common.sync.BtDevDao;
import com.ixdevia.iwan2.common.sync.BtDevSync;
import com.ixdevia.iwan2.common.sync.CallReminder;
import com.ixdevia.iwan2.common.sync.HeartTestSync;
import com.ixdevia.iwan2.module.SummaryFragment;
import com.ixdevia.iwan2.module.band.BandConnectFragment;
import com.ixdevia.iwan2.module.band.BandSettingsFragment;
import com.ixdevia.iwan2.module.correct.refresh.HeartrateFragment;
import com.ixdevia.iwan2.module.dfu2.DfuActivity;
import com.ixdevia.iwan2.module.music.MusicService;
import com.ixdevia.iwan2.module.upgrade.UpdateManager;
import com.ixdevia.iwan2.module.web.WebActivity;
import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.test.ble.BleDebugFragment;

import dolphin.tools.ble.BleManager;
import dolphin.tools.ble.GattCallback;

import java.util.Date;

/**
 * The callback of the band connection. It discovers the services once connected, turns the
 * band's notifications on, and reads what the band sends: text lines "CMD:value" ending in CR LF
 * (AT replies on the AT service, BT replies on the version service, NT+ events the band sends
 * by itself), each handed to the queue and to the code that waits for it; the 190C service's
 * notifications go to the DFU2 sender.
 */
public class BandGattCallback extends GattCallback {

	private final Context context;
	private final GattNotifyController notifyController = new GattNotifyController();
	private final Dfu2Sender dfu2Sender;
	/**
	 * One buffer per service, so chunks from the AT and version services never join into one line.
	 */
	private final ByteCollector atReply = new ByteCollector();
	private final ByteCollector btReply = new ByteCollector();

	public BandGattCallback(Context context) {
		super(context);
		this.context = context;
		dfu2Sender = new Dfu2Sender(context);
		atReply.sourceType = PacketType.AT;
		btReply.sourceType = PacketType.BT;
	}

	@Override
	public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
		super.onConnectionStateChange(gatt, status, newState);
		// The syncing flag is cleared on every state change, connected or not.
		BandSyncFlag.setSyncing(false);
		if (newState == BluetoothProfile.STATE_CONNECTED) {
			// The band model is taken from the device's advertised name before discovery starts.
			AppConfig.bandModel = BandModel.fromLabel(gatt.getDevice().getName());
			gatt.discoverServices();
		} else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
			// On disconnect the queued AT commands and any half-built lines are dropped, so a
			// partial line cannot prefix the first reply after a reconnect.
			AtCommandSender.clear();
			atReply.bytes.clear();
			btReply.bytes.clear();
			SummaryFragment.sendConnectState(context, false);
		}
	}

	@Override
	public void onServicesDiscovered(BluetoothGatt gatt, int status) {
		// A failed discovery stops here: no notifications, no connected broadcast, no requests.
		if (status != BluetoothGatt.GATT_SUCCESS) {
			return;
		}
		// Notifications are turned on before the requests below, because their replies come back
		// as notifications.
		enableNotify();
		SummaryFragment.sendConnectState(context, true);
		BandConnectFragment.sendRefreshBroadcast(context);
		AtCommands.setTimeWithZone(context, new Date());
		AtCommands.sendVersion(context);
		VersionGattProfile.requestCoreVersion(context);
		DatabaseHelper dbHelper = DatabaseHelper.getDataBaseHelper2(context);
		try {
			// The task runs on the callback thread. The helper taken above is released in finally
			// even if the task throws.
			new DeviceSyncTask(context, dbHelper, gatt.getDevice().getAddress()).run();
		} finally {
			OpenHelperManager.releaseHelper();
		}
	}

	/**
	 * Turns on the notifications of the three services; false when there is no connection.
	 */
	public boolean enableNotify() {
		// It uses the BleManager's current gatt, not one passed in, so it can be called from
		// outside a callback.
		BluetoothGatt gatt = BleManager.getInstance(context).gatt;
		if (gatt == null) {
			return false;
		}
		notifyController.turnOnVersionNotify(context, gatt, true);
		notifyController.turnOnBizNotify(context, gatt, true);
		notifyController.turnOn190CNotify(context, gatt, true);
		return true;
	}

	@Override
	public void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
		// Every descriptor write completion is reported, whatever its descriptor or status.
		AtCommandSender.onDescriptorWrite();
	}

	@Override
	public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
		super.onCharacteristicWrite(gatt, characteristic, status);
		// Only writes to AncsCommands.WRITE_UUID are forwarded to the DFU2 sender.
		if (AncsCommands.WRITE_UUID.equals(characteristic.getUuid())) {
			dfu2Sender.onWriteComplete(gatt, characteristic);
		}
	}

	@Override
	public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
		byte[] value = characteristic.getValue();
		if (AncsCommands.NOTIFY_UUID.equals(characteristic.getUuid())) {
			dfu2Sender.handleResponse(gatt, characteristic, value);
		} else {
			// Version-service notifications go to btReply; all others that are not
			// AncsCommands.NOTIFY_UUID go to atReply.
			collect(VersionGattProfile.NOTIFY_UUID.equals(characteristic.getUuid()) ? btReply : atReply, value);
		}
	}

	@Override
	public void onReadRemoteRssi(BluetoothGatt gatt, int rssi, int status) {
		BleDebugFragment.sendLog(context, "RSSI = " + rssi);
	}

	/**
	 * Adds a notification to its stream and handles each whole line in it.
	 */
	private void collect(ByteCollector collector, byte[] value) {
		String line = null;
		// Appends and the line cut are made under the collector's lock, while handleLine runs
		// after it is released, so the database work does not hold the lock.
		synchronized (collector) {
			collector.addBytes(value);
			int size = collector.bytes.size();
			// A line ends only when the buffer ends with CR LF. For example, "AT+BATT:8" followed
			// by "5\r\n" leaves 12 bytes; the first 10 become "AT+BATT:85" and the buffer is
			// emptied.
			if (size >= 2 && collector.bytes.get(size - 2) == '\r' && collector.bytes.get(size - 1) == '\n') {
				byte[] data = new byte[size - 2];
				for (int i = 0; i < data.length; i++) {
					data[i] = collector.bytes.get(i);
				}
				collector.bytes.clear();
				// The bytes are decoded with the platform default charset.
				line = new String(data);
			}
		}
		if (line != null) {
			handleLine(line);
		}
	}

	/**
	 * One line from the band, "CMD:value" (or "CMD" alone).
	 */
	void handleLine(String line) {
		BleDebugFragment.sendLog(context, "BLE返回 <- " + line);
		// It splits at the first colon only. "AT+VER:1.2:3" gives command "AT+VER" and value
		// "1.2:3", while "AT+ZI" gives that command and an empty value.
		int i = line.indexOf(':');
		String command = i < 0 ? line : line.substring(0, i);
		String value = i < 0 ? "" : line.substring(i + 1);
		// Every line reaches AtCommandSender before the dispatch below, including commands not
		// handled here.
		AtCommandSender.onResponse(command, value.getBytes());
		DatabaseHelper dbHelper = DatabaseHelper.getDataBaseHelper2(context);
		try {
			if ("AT+BOND".equals(command)) {
				if ("OK".equals(value)) {
					// The bond is saved with the address of the device BleManager is currently on.
					new BtDevSync(context, dbHelper).saveMac(BleManager.getInstance(context).deviceInfo.address, false);
					// the new band is bound: the connection manager may reconnect to it again
					BandSyncFlag.setEnabled(true);
					BandConnectFragment.sendConnectedBroadcast(context);
				} else {
					BandConnectFragment.sendRetryBroadcast(context);
				}
			} else if ("AT+VER".equals(command)) {
				new BtDevDao(context, dbHelper).saveCoreVersion(null, value);
				// The check result is sent only while the settings screen marks an upgrade in
				// progress.
				if (BandSettingsFragment.isUpgrading) {
					UpdateManager.sendCheckResult(context, dbHelper);
				}
			} else if ("BT+VER".equals(command)) {
				new BtDevDao(context, dbHelper).saveNordicVersion(null, value);
			} else if ("BT+DFU".equals(command) && UpdateManager.dfuRunning) {
				// the band restarts in its upgrade mode: Bluetooth goes off and on, then the upgrade screen scans
				context.sendBroadcast(new Intent(BandSyncFlag.ACTION_TOGGLE));
			} else if ("AT+BATT".equals(command)) {
				WebActivity.sendResult(context, 1, value);
				// The web result is sent before parsing. A value that is not a number throws here
				// and is caught below, so the battery level is never sent.
				DfuActivity.sendCheckBattery(context, Integer.parseInt(value));
			} else if ("AT+HEARTRATE".equals(command)) {
				new HeartTestSync(context, dbHelper).saveHeartTest(Integer.parseInt(value));
			} else if ("NT+HR".equals(command)) {
				WebActivity.sendResult(context, 2, value);
			} else if ("AT+CALDC".equals(command)) {
				HeartrateFragment.sendRefreshBroadcast(context, "OK".equals(value));
			} else if ("AT+DATA".equals(command)) {
				BleSyncRunner.onBandData(value);
			} else if ("AT+ZI".equals(command)) {
				// The band's AT+ZI line becomes a request broadcast through CallReminder with
				// true.
				CallReminder.sendRequestBroadcast(context, true);
			} else if ("NT+MUSIC".equals(command)) {
				// the band's music keys: NEXT, PREVIOUS, else play/pause
				context.sendBroadcast(new Intent("NEXT".equals(value) ? MusicService.ACTION_NEXT
						: "PREVIOUS".equals(value) ? MusicService.ACTION_PREVIOUS : MusicService.ACTION_PLAY));
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			OpenHelperManager.releaseHelper();
		}
	}
}
