/*
 * Animates TrackProgressBar: each message moves startProgress one unit toward progress,
 * invalidates the view, and reposts itself on the bar's handler after 10 ms until the two values
 * meet.
 */
package com.ixdevia.iwan2.module.summary.widget;

import android.os.Handler;
import android.os.Message;

class ProgressBarCallback implements Handler.Callback {
    final TrackProgressBar bar;


    ProgressBarCallback(TrackProgressBar bar) {
        this.bar = bar;
    }

    @Override
    public boolean handleMessage(Message msg) {
        if (bar.startProgress < bar.progress) {
            ++bar.startProgress;
            bar.invalidate();
            bar.handler.sendEmptyMessageDelayed(0, 10);
        }
        return false;
    }
}
