/*
 * Plays a list of audio files in turn on one player: each time it finishes, the next name goes to
 * playFile without looping, until the list runs out.
 */
package com.ixdevia.iwan2.module.web;

import android.media.MediaPlayer;

class AudioCompletionListener implements MediaPlayer.OnCompletionListener {
    final MediaJsBridge owner;
    final String[] fileNames;
    /**
     * Starts at 0 because the caller plays fileNames[0] itself.
     */
    int index;

    AudioCompletionListener(MediaJsBridge owner, String[] fileNames) {
        this.owner = owner;
        this.fileNames = fileNames;
        index = 0;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        index++;
        if (index < fileNames.length) {
            owner.activity.playFile(mp, fileNames[index], false);
        }
    }
}
