/*
 * Menu callback that opens the about screen, using the activity currently hosting the home
 * fragment as the launch context.
 */
package com.ixdevia.iwan2.module.home;

import com.ixdevia.iwan2.module.about.AboutActivity;
import com.ixdevia.iwan2.module.widget.ClickCallback;

class AboutClickListener implements ClickCallback {
    final HomeFragment fragment;

    AboutClickListener(HomeFragment fragment) {
        this.fragment=fragment;
    }

    @Override
    public void onClick() {
        AboutActivity.start(fragment.getActivity());
    }
}
