/*
 * Click handler that finishes the owning WebActivity, whichever view was tapped.
 */
package com.ixdevia.iwan2.module.web;

import android.view.View;

class CloseClickListener implements View.OnClickListener {

    final WebActivity activity;

    CloseClickListener(WebActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
