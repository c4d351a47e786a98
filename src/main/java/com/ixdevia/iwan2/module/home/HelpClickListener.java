/*
 * Menu callback that opens the help page through HelpActivity, using the activity currently
 * hosting the home fragment as the launch context.
 */
package com.ixdevia.iwan2.module.home;

import com.ixdevia.iwan2.module.help.HelpActivity;
import com.ixdevia.iwan2.module.widget.ClickCallback;

class HelpClickListener implements ClickCallback {
    final HomeFragment fragment;

    HelpClickListener(HomeFragment fragment) {
        this.fragment=fragment;
    }

    @Override
    public void onClick() {
        HelpActivity.openHelpPage(fragment.getActivity());
    }
}
