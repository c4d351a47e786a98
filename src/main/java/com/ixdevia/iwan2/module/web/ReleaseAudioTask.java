/*
 * Runnable queued by MediaJsBridge.close so that stopAllMedia stops every audio player and the
 * video on the UI thread.
 */
package com.ixdevia.iwan2.module.web;

class ReleaseAudioTask implements Runnable {
    final MediaJsBridge owner;

    ReleaseAudioTask(MediaJsBridge owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.activity.stopAllMedia();
    }
}
