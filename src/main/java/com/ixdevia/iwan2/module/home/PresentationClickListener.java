/*
 * Menu callback that opens the presentation page as a video through MediaWebActivity. The relative
 * page path carries the current user's id as the username parameter, and
 * WebActivity.buildUrlWithPrefix turns it into the full URL.
 */
package com.ixdevia.iwan2.module.home;

import com.ixdevia.iwan2.module.widget.ClickCallback;
import com.ixdevia.iwan2.module.web.MediaWebActivity;
import com.ixdevia.iwan2.module.web.WebActivity;

class PresentationClickListener implements ClickCallback {
    final HomeFragment fragment;

    PresentationClickListener(HomeFragment fragment) {
        this.fragment=fragment;
    }

    @Override
    public void onClick() {
        // An empty id is used when no user has been loaded, giving "pres_start.html?username=".
        String userId = fragment.currentUser != null ? fragment.currentUser.getId() : "";
        String url = "/fitbands/pres_start.html?username=" + userId;
        url = WebActivity
                .buildUrlWithPrefix(fragment.getActivity(), url);
        MediaWebActivity.launchVideo(fragment.getActivity(), url);
    }
}
