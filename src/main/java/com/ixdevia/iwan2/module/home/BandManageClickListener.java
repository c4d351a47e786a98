/*
 * Menu callback that opens the band management screen when its entry is tapped, using the activity
 * currently hosting the home fragment as the launch context.
 */
package com.ixdevia.iwan2.module.home;

import com.ixdevia.iwan2.module.band.BandManageActivity;
import com.ixdevia.iwan2.module.widget.ClickCallback;

class BandManageClickListener implements ClickCallback {
    final HomeFragment fragment;

    BandManageClickListener(HomeFragment fragment) {
        this.fragment=fragment;
    }

    @Override
    public void onClick() {
        // 跳转到相应的Activity
        BandManageActivity.start(fragment.getActivity());
    }
}
