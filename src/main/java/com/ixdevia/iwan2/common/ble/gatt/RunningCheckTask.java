/*
 * Run every 200 ms, this task checks whether the owner's sender thread is running. Once it is, the
 * task forwards the saved reply byte one time and cancels itself. While the sender is null or not
 * yet running, it keeps checking.
 */
package com.ixdevia.iwan2.common.ble.gatt;

import dolphin.tools.util.LogUtil;

import java.util.TimerTask;

class RunningCheckTask extends TimerTask {
	final Dfu2Sender owner;
	final byte[] packet;
	RunningCheckTask(Dfu2Sender owner, byte[] packet){
		this.owner = owner;
		this.packet = packet;
	}
	public void run() {
		LogUtil.debug("checking the xModemSender whether is running.");
		if(owner.xModemSender != null){
			if(owner.xModemSender.isRunning()){
				owner.xModemSender.onResponse(packet[0]);
				this.cancel();
				LogUtil.debug("xModemSender is running,remove the timer schedule.");
			}
		}
	}
}
