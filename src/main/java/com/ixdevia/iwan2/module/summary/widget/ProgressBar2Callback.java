/*
 * Steps the TrackProgressBar2 animation: each message raises currentProgress by one, invalidates
 * the view, and posts the next message after 10 ms.
 */
package com.ixdevia.iwan2.module.summary.widget;

import android.os.Handler;
import android.os.Message;

class ProgressBar2Callback implements Handler.Callback {
    final TrackProgressBar2 progressBar;


    ProgressBar2Callback(TrackProgressBar2 progressBar) {
        this.progressBar = progressBar;
    }

    @Override
    public boolean handleMessage(Message msg) {
        if (progressBar.currentProgress < progressBar.targetProgress) {
            ++progressBar.currentProgress;
            progressBar.invalidate();
            progressBar.handler.sendEmptyMessageDelayed(0, 10);
        }
        // The chain ends when currentProgress reaches targetProgress, because no further message
        // is posted.
        return false;
    }
}
