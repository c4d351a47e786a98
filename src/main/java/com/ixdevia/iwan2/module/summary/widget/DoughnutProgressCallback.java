/*
 * Steps the DoughnutProgressBar1 animation: each message raises drawnProgress by one, redraws, and
 * reposts itself after 10 ms until drawnProgress reaches progress.
 */
package com.ixdevia.iwan2.module.summary.widget;

import android.os.Handler;
import android.os.Message;

/**
 * DoughnutProgressBar的回调处理
 */
class DoughnutProgressCallback implements Handler.Callback {
    final DoughnutProgressBar1 bar;


    DoughnutProgressCallback(DoughnutProgressBar1 bar) {
        this.bar = bar;
    }

    @Override
    public boolean handleMessage(Message msg) {
        if (bar.drawnProgress < bar.progress) {
            ++bar.drawnProgress;
            bar.invalidate();
            bar.refreshHandler.sendEmptyMessageDelayed(0, 10);
        }
        // Returning false lets the Handler's own handleMessage run as well.
        return false;
    }
}
