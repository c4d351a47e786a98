/*
 * Turns broadcast actions into playback changes on the MusicService it holds. Phone-state changes
 * pause or resume the player. Next and previous stop the track, move the shared static
 * currentIndex with wrap-around and start playing. Close, exit, play, exit-sport and resume act on
 * the player or the notification. After a track change the index is copied to MusicMain, and
 * "com.music.exist" is broadcast when MusicMain is in the foreground.
 */
package com.ixdevia.iwan2.module.music;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;

class MusicActionReceiver extends BroadcastReceiver {
    final MusicService musicService;

    MusicActionReceiver(MusicService musicservice) {
        musicService = musicservice;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if ("android.intent.action.PHONE_STATE".equals(intent.getAction())) {
            // Call states 0, 1 and 2 are TelephonyManager's idle, ringing and off-hook states. The
            // player resumes on idle and pauses on the other two, but only while the service flags
            // say playback is active and not paused.
            switch (((TelephonyManager)context.getSystemService("phone")).getCallState()) {
                case 0:
                    if (musicService.mediaPlayer != null && MusicService.isPlaying && !MusicService.isPaused)
                        musicService.mediaPlayer.start();
                    break;
                case 1:
                    if (musicService.mediaPlayer != null && MusicService.isPlaying && !MusicService.isPaused)
                        musicService.mediaPlayer.pause();
                    break;
                case 2:
                    if (musicService.mediaPlayer != null && MusicService.isPlaying && !MusicService.isPaused)
                        musicService.mediaPlayer.pause();
                    break;
            }
        } else if (MusicService.ACTION_NEXT.equals(intent.getAction())) {
            musicService.stopMusic();
            // Wraps forward: with five songs, index 4 becomes 0, and any lower index is
            // incremented.
            if (MusicService.currentIndex == MusicService.musicList.size() - 1)
                MusicService.currentIndex = 0;
            else
                MusicService.currentIndex++;
            musicService.playMusic();
            MusicMain.currentIndex = MusicService.currentIndex;
            if (MusicMain.isForeground)
                musicService.sendBroadcast(new Intent("com.music.exist"));
        } else if (MusicService.ACTION_PREVIOUS.equals(intent.getAction())) {
            musicService.stopMusic();
            // Wraps backward: index 0 jumps to the last song, for example 4 in a five-song list.
            if (MusicService.currentIndex == 0)
                MusicService.currentIndex = MusicService.musicList.size() - 1;
            else if (MusicService.currentIndex > 0)
                MusicService.currentIndex--;
            musicService.playMusic();
            MusicMain.currentIndex = MusicService.currentIndex;
            if (MusicMain.isForeground)
                musicService.sendBroadcast(new Intent("com.music.exist"));
        } else if (MusicService.ACTION_CLOSE.equals(intent.getAction())) {
            musicService.stopMusic();
            // Notification ID 0 is cancelled only if the shared manager exists, and stopMusic runs
            // first either way.
            if (MusicService.notificationManager != null)
                MusicService.notificationManager.cancel(0);
        } else if (MusicService.ACTION_PLAY.equals(intent.getAction())) {
            // When MusicMain is showing, the play request is relayed to it as a broadcast instead
            // of toggling here.
            if (MusicMain.isForeground)
                musicService.sendBroadcast(new Intent("com.music.play"));
            else
                musicService.togglePlay();
        } else if (MusicService.ACTION_EXIT.equals(intent.getAction())) {
            musicService.stopMusic();
            if (MusicService.notificationManager != null)
                MusicService.notificationManager.cancel(0);
        } else if ("com.ixdevia.iwan2.exitsport".equals(intent.getAction())) {
            // Pauses under the same active-and-not-paused condition and leaves the flags as they
            // are, so ACTION_RESUME can restart the same player.
            if (musicService.mediaPlayer != null && MusicService.isPlaying && !MusicService.isPaused)
                musicService.mediaPlayer.pause();
        } else if (MusicService.ACTION_RESUME.equals(intent.getAction()))
            if (musicService.mediaPlayer != null && MusicService.isPlaying && !MusicService.isPaused)
                musicService.mediaPlayer.start();
    }
}
