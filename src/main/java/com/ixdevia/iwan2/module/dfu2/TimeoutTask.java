/*
 * TimerTask that XModemSender schedules 61 seconds after each frame is built. When it fires it
 * reports onTimeout to the sender's callback, then cancels the sender's timer.
 */
package com.ixdevia.iwan2.module.dfu2;

import java.util.TimerTask;

import com.ixdevia.iwan2.log.AppLog;

class TimeoutTask extends TimerTask {
    final XModemSender sender;

    TimeoutTask(XModemSender sender) {
        this.sender = sender;
    }

    @Override
    public void run() {
        AppLog.logTo(("timeout task run = " + this), AppLog.defaultTarget());
        sender.callback.onTimeout(sender);
        sender.cancelTimer();
    }
}
