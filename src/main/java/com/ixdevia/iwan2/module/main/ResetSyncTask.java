/*
 * Clears fragment.reloadPending ten seconds after a sync started from the page, allowing another.
 */
package com.ixdevia.iwan2.module.main;

class ResetSyncTask implements Runnable {
    final MainWebViewClient webClient;

    ResetSyncTask(MainWebViewClient webClient) {
        this.webClient = webClient;
    }

    @Override
    public void run() {
        webClient.fragment.reloadPending = false;
    }
}
