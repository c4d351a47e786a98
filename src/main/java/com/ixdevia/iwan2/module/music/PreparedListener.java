/*
 * Starts the service's current-time broadcast loop by sending message 1 to its handler once the
 * media player has finished preparing.
 */
package com.ixdevia.iwan2.module.music;

import android.media.MediaPlayer;

class PreparedListener implements MediaPlayer.OnPreparedListener {
    final MusicService musicService;

    PreparedListener(MusicService musicservice) {
        musicService = musicservice;
    }

    @Override
    public void onPrepared(MediaPlayer mediaplayer) {
        musicService.currentTimeHandler.sendEmptyMessage(1);
    }
}
