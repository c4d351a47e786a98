/*
 * Clears fragment.needsReload once the one-second delay after a sidebar open ends.
 */
package com.ixdevia.iwan2.module.main;

class ResetSidebarTask implements Runnable {
    final MainWebViewClient webClient;

    ResetSidebarTask(MainWebViewClient webClient) {
        this.webClient = webClient;
    }

    @Override
    public void run() {
        webClient.fragment.needsReload = false;
    }
}
