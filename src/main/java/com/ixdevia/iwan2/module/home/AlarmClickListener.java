/*
 * Menu callback that starts the alarm alert screen, using the activity currently hosting the home
 * fragment as the launch context.
 */
package com.ixdevia.iwan2.module.home;

import com.ixdevia.iwan2.module.alarmclock.AlertActivity;
import com.ixdevia.iwan2.module.widget.ClickCallback;

class AlarmClickListener implements ClickCallback {
    final HomeFragment fragment;

    AlarmClickListener(HomeFragment fragment) {
        this.fragment=fragment;
    }

    @Override
    public void onClick() {
        AlertActivity.start(fragment.getActivity());
    }
}
