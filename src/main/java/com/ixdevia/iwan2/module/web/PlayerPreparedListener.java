/*
 * Shared by all five audio players, it starts each player as soon as its prepareAsync finishes,
 * which is how playFile begins playback.
 */
package com.ixdevia.iwan2.module.web;

import android.media.MediaPlayer;

class PlayerPreparedListener implements MediaPlayer.OnPreparedListener {
    final MediaWebActivity activity;

    PlayerPreparedListener(MediaWebActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPrepared(MediaPlayer player) {
        player.start();
    }
}
