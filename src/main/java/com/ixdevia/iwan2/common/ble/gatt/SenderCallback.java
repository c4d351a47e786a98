/*
 * Connects XModemSender events to Dfu2Sender. Each block is loaded into the owner's inputStream
 * and its first chunk written; completion reports success, timeout and abort are only logged, and
 * progress becomes a percentage that is reported only when it rises.
 */
package com.ixdevia.iwan2.common.ble.gatt;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;

import com.ixdevia.iwan2.log.AppLog;
import com.ixdevia.iwan2.module.dfu2.DfuActivity;
import com.ixdevia.iwan2.module.dfu2.XModemCallback;
import com.ixdevia.iwan2.module.dfu2.XModemSender;
import dolphin.tools.util.LogUtil;
import dolphin.tools.util.StringUtil;

import java.io.ByteArrayInputStream;

class SenderCallback implements XModemCallback {
	final Dfu2Sender owner;
	final BluetoothGatt gatt;
	final BluetoothGattCharacteristic characteristic;
	SenderCallback(Dfu2Sender owner, BluetoothGatt gatt,
			BluetoothGattCharacteristic characteristic){
		this.owner = owner;
		this.gatt = gatt;
		this.characteristic = characteristic;
	}
	/**
	 * Setting canProcess to false blocks a new 0x43 until sendNextPacket has written every chunk
	 * of this block.
	 */
	public void onSend(XModemSender xModemSender, byte... bytes) {
		LogUtil.info("xModemSender " + owner.packetIndex++ + " outByte() = " + StringUtil.toHexString(bytes));
		owner.busy = true;
		owner.inputStream = new ByteArrayInputStream(bytes);
		owner.busy = false;
		owner.canProcess = false;
		owner.sendNextPacket(gatt, characteristic);// start to send file
													// to iwan2
	}

	public void onComplete(XModemSender xModemSender) {
		DfuActivity.sendResult(owner.context, true);
	}

	public void onTimeout(XModemSender xModemSender) {
		owner.abort("DFU2 failure:超时", false);
	}

	@Override
	public void onAbort(XModemSender xModemSender) {
		owner.abort("DFU2 failure:中断", false);
	}

	@Override
	public void onProgress(int progress) {
		// Treats progress as bytes remaining, using integer arithmetic. For example, with fileSize
		// 1000 and progress 250, v = 100 * 750 / 1000 = 75.
		int v = (100 * (owner.fileSize - progress) / owner.fileSize);
		AppLog.print("DFU2 progress = " + v + "% > " + owner.lastProgress);
		// Only rises are broadcast, so repeated or falling values do not move the UI back.
		if (v > owner.lastProgress) {
			owner.lastProgress = v;
			DfuActivity.sendProgress(owner.context, v);
			AppLog.print("DFU2 progress = " + v + "had sendBroadcast ");
		}
	}
}
