/*
 * Turns notifications on or off for the notify characteristic of three GATT services: those named
 * by VersionGattProfile, AtCommands and AncsCommands. Each method looks up its service on the
 * given BluetoothGatt and does nothing if the service is absent. Otherwise it first hands a
 * characteristicNotify request to the shared BleManager. Only when enabling does it then queue,
 * through AtCommandSender, a write that sets the characteristic's client configuration descriptor
 * to the enable value. Disabling sends only the notify request and never rewrites the descriptor.
 */
package com.ixdevia.iwan2.common.ble.gatt;

import android.annotation.TargetApi;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.content.Context;

import com.ixdevia.iwan2.common.api.ble.AncsCommands;
import com.ixdevia.iwan2.common.api.ble.AtCommands;
import com.ixdevia.iwan2.common.api.ble.VersionGattProfile;
import com.ixdevia.iwan2.common.ble.model.AtCommandSender;
import com.ixdevia.iwan2.common.ble.model.PriorityItem;
import com.ixdevia.iwan2.common.ble.model.GattServiceData;
import com.ixdevia.iwan2.log.AppLog;

import java.util.UUID;

import dolphin.tools.ble.BleManager;
import dolphin.tools.ble.BleOperation;
import dolphin.tools.ble.BleRequest;

@TargetApi(18)
public class GattNotifyController {
	
	// Client Characteristic Configuration descriptor
	public static final UUID clientConfigUuid = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");

	/**
	 * Handles VersionGattProfile.NOTIFY_UUID. Unlike the other two methods, it also sets the
	 * descriptor write's instance, to 16*16*1, which is 256.
	 */
	public void turnOnVersionNotify(Context context, BluetoothGatt gatt, boolean enableNotify) {
		AppLog.debug("turnOnVersionNotify enableNotify=" + enableNotify, AppLog.getTag());

		BluetoothGattService service = gatt.getService(VersionGattProfile.SERVICE_UUID);
		if (null != service) {
			AppLog.debug("turnOnVersionNotify gattservice exists", AppLog.getTag());
			BluetoothGattCharacteristic notifyCharacter = service.getCharacteristic(VersionGattProfile.NOTIFY_UUID);
			
    		BleRequest request = new BleRequest();
    		request.operation = BleOperation.characteristicNotify;
			request.enable = enableNotify;
			request.characteristic = notifyCharacter;
        	// The notify request is issued here, before the descriptor write below is queued.
        	BleManager.getInstance(context).setCharacteristicNotify(request);
			AppLog.debug("turnOnVersionNotify a", AppLog.getTag());
			// Under the Bluetooth GATT standard, a peer sends notifications only after the client
			// writes the enable value to that characteristic's client configuration descriptor.
			// That is why this write is needed as well as the notify request.
			if (enableNotify) {
				AppLog.debug("turnOnVersionNotify b", AppLog.getTag());

				// All three methods use the same item settings: a 10000 timeout, flags 50 and the
				// largest int priority. Only the name and the UUIDs change.
				final PriorityItem item = new PriorityItem();
				item.name = "notify1";
				item.data = new GattServiceData();
				item.timeout = 10000;
				item.flags = 50;
				item.priority = Integer.MAX_VALUE;
				item.data.type = BleOperation.descriptorWrite;

				item.data.serviceUuid = VersionGattProfile.SERVICE_UUID;
				item.data.characteristicUuid = VersionGattProfile.NOTIFY_UUID;
				item.data.descriptorUuid = clientConfigUuid;
				// Only this method assigns instance; the other two leave it unset.
				item.data.instance = 16*16 *1;
				// ENABLE_NOTIFICATION_VALUE is the descriptor value that turns on notifications,
				// as opposed to indications.
				item.data.payload = BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE;

				AtCommandSender.send(context, item);
				
				AppLog.debug("turnOnVersionNotify c", AppLog.getTag());
				
			}
		}
	}

	/**
	 * Follows the same steps as the version method, but for AtCommands.SERVICE_UUID and its
	 * NOTIFY_UUID. The write is queued under the name notify2, with no instance.
	 */
	public void turnOnBizNotify(Context context, BluetoothGatt gatt, boolean enableNotify) {
		AppLog.debug("turnOnBizNotify enableNotify=" + enableNotify, AppLog.getTag());

		BluetoothGattService service = gatt.getService(AtCommands.SERVICE_UUID);
		if (null != service) {
			AppLog.debug("turnOnBizNotify gattservice exists", AppLog.getTag());
			BluetoothGattCharacteristic notifyCharacter = service.getCharacteristic(AtCommands.NOTIFY_UUID);
			
    		BleRequest request = new BleRequest();
    		request.operation = BleOperation.characteristicNotify;
			request.enable = enableNotify;
			request.characteristic = notifyCharacter;
        	BleManager.getInstance(context).setCharacteristicNotify(request);
			AppLog.debug("turnOnBizNotify a", AppLog.getTag());
			if (enableNotify) {
				AppLog.debug("turnOnBizNotify b", AppLog.getTag());

				final PriorityItem item = new PriorityItem();
				item.name = "notify2";
				item.data = new GattServiceData();
				item.timeout = 10000;
				item.flags = 50;
				item.priority = Integer.MAX_VALUE;
				item.data.type = BleOperation.descriptorWrite;

				item.data.serviceUuid = AtCommands.SERVICE_UUID;
				item.data.characteristicUuid = AtCommands.NOTIFY_UUID;
				item.data.descriptorUuid = clientConfigUuid;
				item.data.payload = BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE;

				AtCommandSender.send(context, item);
				
				AppLog.debug("turnOnBizNotify c", AppLog.getTag());
				
			}
		}
	}

	/**
	 * Follows the same steps again for AncsCommands.SERVICE_UUID and NOTIFY_UUID, queued as
	 * notify3. Passing false only turns off the notify request; the descriptor is left as it was.
	 */
	public void turnOn190CNotify(Context context, BluetoothGatt gatt, boolean enableNotify) {
		AppLog.debug("turnOn190CNotify enableNotify=" + enableNotify, AppLog.getTag());

		BluetoothGattService service = gatt.getService(AncsCommands.SERVICE_UUID);
		if (null != service) {
			AppLog.debug("turnOn190CNotify gattservice exists", AppLog.getTag());
			BluetoothGattCharacteristic notifyCharacter = service.getCharacteristic(AncsCommands.NOTIFY_UUID);
			
    		BleRequest request = new BleRequest();
    		request.operation = BleOperation.characteristicNotify;
			request.enable = enableNotify;
			request.characteristic = notifyCharacter;
        	BleManager.getInstance(context).setCharacteristicNotify(request);
			AppLog.debug("turnOn190CNotify a", AppLog.getTag());
			if (enableNotify) {
				AppLog.debug("turnOn190CNotify b", AppLog.getTag());

				final PriorityItem item = new PriorityItem();
				item.name = "notify3";
				item.data = new GattServiceData();
				item.timeout = 10000;
				item.flags = 50;
				item.priority = Integer.MAX_VALUE;
				item.data.type = BleOperation.descriptorWrite;

				item.data.serviceUuid = AncsCommands.SERVICE_UUID;
				item.data.characteristicUuid = AncsCommands.NOTIFY_UUID;
				item.data.descriptorUuid = clientConfigUuid;
				item.data.payload = BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE;

				AtCommandSender.send(context, item);
				
				AppLog.debug("turnOn190CNotify c", AppLog.getTag());
				
			}
		}
	}

}
