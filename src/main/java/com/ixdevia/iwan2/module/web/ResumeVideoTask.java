/*
 * Runnable queued by MediaJsBridge.resumeVideo so that MediaWebActivity.resumeVideo runs on the UI
 * thread.
 */
package com.ixdevia.iwan2.module.web;

class ResumeVideoTask implements Runnable {
    final MediaJsBridge owner;

    ResumeVideoTask(MediaJsBridge owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.activity.resumeVideo();
    }
}
