/*
 * Exposes media controls to page script as mediaJsInterface and forwards each call to
 * MediaWebActivity. JavaScript interface methods are invoked on a WebView background thread, while
 * the VideoView belongs to the UI thread, so video calls are wrapped in small Runnable tasks
 * queued with runOnUiThread. Audio calls work directly on the activity's five MediaPlayers: slot 0
 * plays a sequence through AudioCompletionListener, and slots 1 to 4 each play a single file.
 * close stops all media through ReleaseAudioTask.
 */
package com.ixdevia.iwan2.module.web;

import android.media.MediaPlayer;
import android.webkit.JavascriptInterface;

import com.ixdevia.iwan2.common.jsinterface.MediaJsInterface;

import dolphin.tools.util.LogUtil;

class MediaJsBridge implements MediaJsInterface {

    final MediaWebActivity activity;

    MediaJsBridge(MediaWebActivity activity) {
        this.activity = activity;
    }

    @JavascriptInterface
    @Override
    public void playVideo(String fileName, boolean looping) {
        LogUtil.info("MediaJsInterface.playVideo fileName = " + fileName);
        // Only the log line runs here; the path check and the start happen later on the UI thread
        // in PlayVideoTask.
        activity.runOnUiThread(new PlayVideoTask(this, fileName, looping));
    }


    @JavascriptInterface
    @Override
    public void pauseVideo() {
        activity.runOnUiThread(new PauseVideoTask(this));
    }

    @JavascriptInterface
    @Override
    public void stopVideo() {
        activity.runOnUiThread(new StopVideoTask(this));
    }

    @JavascriptInterface
    @Override
    public void resumeVideo() {
        activity.runOnUiThread(new ResumeVideoTask(this));
    }


    @JavascriptInterface
    @Override
    public void playAudio01(String fileName, boolean looping) {
        LogUtil.info("MediaJsInterface.playAudio01 fileName = " + fileName);
        // Unlike the video calls, this runs playFile on the bridge thread; playback begins once
        // the player reports it is prepared.
        activity.playFile(activity.mediaPlayers[1], fileName, looping);
    }

    @JavascriptInterface
    @Override
    public void playAudio02(String fileName, boolean looping) {
        LogUtil.info("MediaJsInterface.playAudio02 fileName = " + fileName);
        activity.playFile(activity.mediaPlayers[2], fileName, looping);
    }

    @JavascriptInterface
    @Override
    public void playAudio03(String fileName, boolean looping) {
        LogUtil.info("MediaJsInterface.playAudio03 fileName = " + fileName);
        activity.playFile(activity.mediaPlayers[3], fileName, looping);
    }

    @JavascriptInterface
    @Override
    public void playAudio04(String fileName, boolean looping) {
        LogUtil.info("MediaJsInterface.playAudio04 fileName = " + fileName);
        activity.playFile(activity.mediaPlayers[4], fileName, looping);
    }

    @JavascriptInterface
    @Override
    public void playAudioArr(String... fileNames) {
        LogUtil.info("MediaJsInterface.playAudioArr");
        // Slot 0 is kept for sequences, so a new sequence replaces whatever slot 0 was playing.
        MediaPlayer player = activity.mediaPlayers[0];
        // A fresh listener per call restarts the count at 0. fileNames[0] is read directly, so at
        // least one name is required. Example: ["a.mp3","b.mp3"] plays a.mp3, then b.mp3 when
        // a.mp3 completes, then stops.
        player.setOnCompletionListener(new AudioCompletionListener(this, fileNames));
        activity.playFile(player, fileNames[0], false);
    }

    @JavascriptInterface
    @Override
    public void pauseAudio(int index) {
        LogUtil.info("MediaJsInterface.pauseAudio index = " + index);
        // Indices at or above the player count of 5 are ignored; 0 addresses the sequence player
        // and 1 to 4 the single tracks.
        if (index < activity.mediaPlayers.length) {
            MediaPlayer mediaPlayer = activity.mediaPlayers[index];
            // Players that are not playing are skipped, so pause is not called on an idle or
            // stopped player.
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.pause();
            }
        }
    }

    @JavascriptInterface
    @Override
    public void resumeAudio(int index) {
        LogUtil.info("MediaJsInterface.resumeAudio index = " + index);
        if (index < activity.mediaPlayers.length) {
            MediaPlayer mediaPlayer = activity.mediaPlayers[index];
            // start continues from the position where the player was paused.
            if (!mediaPlayer.isPlaying()) {
                mediaPlayer.start();
            }
        }
    }

    @JavascriptInterface
    @Override
    public void stopAudio(int index) {
        LogUtil.info("MediaJsInterface.stopAudio index = " + index);
        if (index < activity.mediaPlayers.length) {
            MediaPlayer mediaPlayer = activity.mediaPlayers[index];
            mediaPlayer.stop();
            // reset after stop returns the player to idle, so a later playFile can give it a new
            // data source.
            mediaPlayer.reset();
        }
    }

    @JavascriptInterface
    @Override
    public void setScreenOrientation(int flag) {
        LogUtil.info("MediaJsInterface.setScreenOrientation flag = " + flag);
        // The value goes straight to setRequestedOrientation, so script must pass one of the
        // ActivityInfo screen orientation constants.
        activity.setRequestedOrientation(flag);
    }

    @JavascriptInterface
    @Override
    public void close() {
        LogUtil.info("MediaJsInterface.close");
        // Stops and resets every audio player and stops the video on the UI thread; the activity
        // stays open.
        activity.runOnUiThread(new ReleaseAudioTask(this));
    }
}
