/*
 * Runnable queued by MediaJsBridge.pauseVideo so that MediaWebActivity.pauseVideo runs on the UI
 * thread.
 */
package com.ixdevia.iwan2.module.web;

class PauseVideoTask implements Runnable {
    final MediaJsBridge owner;

    PauseVideoTask(MediaJsBridge owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.activity.pauseVideo();
    }
}
