/*
 * Click callback for the home menu that opens ActivityActivity with a server URL carrying the
 * current user's id.
 */
package com.ixdevia.iwan2.module.home;

import android.content.Intent;

import com.ixdevia.iwan2.module.activity.ActivityActivity;
import com.ixdevia.iwan2.module.web.WebActivity;
import com.ixdevia.iwan2.module.widget.ClickCallback;

/**
 * Menu callback that opens the activities page in ActivityActivity, as the club entry opens its
 * page in WebActivity.
 */
class ActivityClickListener implements ClickCallback {
    final HomeFragment fragment;

    ActivityClickListener(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick() {
        // With no current user the query ends in an empty username=, and the screen is still
        // opened.
        String userId = fragment.currentUser != null ? fragment.currentUser.getId() : "";
        // The path is relative; WebActivity.buildUrlWithPrefix turns it into the full URL that is
        // passed on.
        String url = WebActivity.buildUrlWithPrefix(fragment.getActivity(), "/fitbands/activity.html?username=" + userId);
        Intent intent = new Intent(fragment.getActivity(), ActivityActivity.class);
        intent.putExtra(WebActivity.PARAM_01, url);
        fragment.startActivity(intent);
    }
}
