/*
 * Runs a once-per-second loop on message 1: it reads the service's player position, stores it in
 * currentPosition, broadcasts it in whole seconds, then posts message 1 again a second later.
 */
package com.ixdevia.iwan2.module.music;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

class CurrentTimeHandler extends Handler {
    final MusicService musicService;

    CurrentTimeHandler(MusicService musicservice) {
        musicService = musicservice;
    }

    @Override
    public void handleMessage(Message message) {
        switch (message.what) {
        case 1:
            if (musicService.mediaPlayer != null)
                try {
                    Intent intent = new Intent();
                    intent.setAction("com.fitband.currentTime");
                    musicService.currentPosition = musicService.mediaPlayer.getCurrentPosition();
                    // Integer division drops the milliseconds, so a position of 61500 ms is sent
                    // as 61.
                    intent.putExtra("currentTime", musicService.currentPosition / 1000);
                    musicService.sendBroadcast(intent);
                    // The loop is only rescheduled on this success path, so a null player or any
                    // thrown exception ends it until message 1 is sent again.
                    musicService.currentTimeHandler.sendEmptyMessageDelayed(1, 1000L);
                } catch (Exception exception) {
                    exception.printStackTrace();
                }
            break;
        }
        super.handleMessage(message);
    }
}
