/*
 * Clears the owner's handling43 when run, 10 s after a transfer starts, so a later 0x43 is
 * accepted.
 */
package com.ixdevia.iwan2.common.ble.gatt;

import java.util.TimerTask;

class SendFlagResetTask extends TimerTask {
	final Dfu2Sender owner;

	SendFlagResetTask(Dfu2Sender owner){
		this.owner = owner;
	}

	public void run() {
		owner.handling43 = false;
	}
}
