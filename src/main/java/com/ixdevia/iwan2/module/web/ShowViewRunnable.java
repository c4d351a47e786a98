/*
 * Runnable that makes the held image view visible when run, so the change can be posted for later;
 * view changes belong on the UI thread.
 */
package com.ixdevia.iwan2.module.web;

import android.view.View;
import android.widget.ImageView;

class ShowViewRunnable implements Runnable {

    final WebActivity activity;
    final ImageView imageView;

    ShowViewRunnable(WebActivity activity, ImageView imageView) {
        this.activity = activity;
        this.imageView = imageView;
    }

    @Override
    public void run() {
        imageView.setVisibility(View.VISIBLE);
    }
}
