/*
 * Menu callback that opens the club-join web page in WebActivity. It appends the current user's id
 * as the username parameter to a relative path, which buildUrlWithPrefix then completes into a
 * full URL.
 */
package com.ixdevia.iwan2.module.home;

import com.ixdevia.iwan2.module.widget.ClickCallback;
import com.ixdevia.iwan2.module.web.WebActivity;

class JoinClubClickListener implements ClickCallback {
    final HomeFragment fragment;

    JoinClubClickListener(HomeFragment fragment) {
        this.fragment=fragment;
    }

    @Override
    public void onClick() {
        // With no loaded user the query ends as "username=" with an empty value.
        String userId = fragment.currentUser != null ? fragment.currentUser.getId() : "";
        String url = "/fitbands/clg_join.html?username=" + userId;
        url = WebActivity.buildUrlWithPrefix(fragment.getActivity(), url);
        WebActivity.launch(fragment.getActivity(), url);
    }
}
