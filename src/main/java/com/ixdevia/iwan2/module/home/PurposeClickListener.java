/*
 * Menu callback that opens the goal-setting screen, using the activity currently hosting the home
 * fragment as the launch context.
 */
package com.ixdevia.iwan2.module.home;

import com.ixdevia.iwan2.module.widget.ClickCallback;
import com.ixdevia.iwan2.module.purpose.MyPurposeActivity;

class PurposeClickListener implements ClickCallback {
    final HomeFragment fragment;

    PurposeClickListener(HomeFragment fragment) {
        this.fragment=fragment;
    }

    @Override
    public void onClick() {
        // 跳转到相应的Activity
        MyPurposeActivity.start(fragment.getActivity());
    }
}
