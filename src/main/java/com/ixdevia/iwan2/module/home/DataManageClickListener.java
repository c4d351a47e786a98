/*
 * Menu callback that opens the data management screen when tapped, using the activity currently
 * hosting the home fragment as the launch context.
 */
package com.ixdevia.iwan2.module.home;

import com.ixdevia.iwan2.module.data.DataManageActivity;
import com.ixdevia.iwan2.module.widget.ClickCallback;

class DataManageClickListener implements ClickCallback {
    final HomeFragment fragment;

    DataManageClickListener(HomeFragment fragment) {
        this.fragment=fragment;
    }

    @Override
    public void onClick() {
        DataManageActivity.start(fragment.getActivity());
    }
}
