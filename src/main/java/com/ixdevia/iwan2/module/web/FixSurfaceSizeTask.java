/*
 * Posted a second after a configuration change, it pins the video view's surface to the screen's
 * pixel width and height. Any failure is only printed.
 */
package com.ixdevia.iwan2.module.web;

import android.util.DisplayMetrics;
import android.view.SurfaceHolder;

class FixSurfaceSizeTask implements Runnable {
    final MediaWebActivity activity;

    FixSurfaceSizeTask(MediaWebActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // The metrics are read when the task runs, not when it is created.
        DisplayMetrics display = activity.getResources().getDisplayMetrics();
        try {
            // size the video surface to the full screen
            SurfaceHolder holder = activity.videoView.getHolder();
            holder.setFixedSize(display.widthPixels, display.heightPixels);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
