/*
 * Runnable queued by MediaJsBridge.stopVideo so that MediaWebActivity.stopVideo runs on the UI
 * thread.
 */
package com.ixdevia.iwan2.module.web;

class StopVideoTask implements Runnable {
    final MediaJsBridge owner;

    StopVideoTask(MediaJsBridge owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.activity.stopVideo();
    }
}
