/*
 * Click handler that asks the owning WebActivity to load its content again through loadContent.
 */
package com.ixdevia.iwan2.module.web;

import android.view.View;

class ReloadClickListener implements View.OnClickListener {

    final WebActivity activity;

    ReloadClickListener(WebActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.loadContent();
    }
}
