/*
 * When the video ends, restarts it if the last startVideo call asked for looping; otherwise the
 * video stays finished.
 */
package com.ixdevia.iwan2.module.web;

import android.media.MediaPlayer;

class VideoCompletionListener implements MediaPlayer.OnCompletionListener {
    final MediaWebActivity activity;

    VideoCompletionListener(MediaWebActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        if (activity.looping) {
            activity.videoView.start();
        }
    }
}
