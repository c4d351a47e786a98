/*
 * Click callback that starts SettingActivity from the home fragment's host activity, passing no
 * extras.
 */
package com.ixdevia.iwan2.module.home;

import android.content.Intent;

import com.ixdevia.iwan2.module.setting.SettingActivity;
import com.ixdevia.iwan2.module.widget.ClickCallback;

/**
 * Menu callback that opens the settings page.
 */
class SettingClickListener implements ClickCallback {
    final HomeFragment fragment;

    SettingClickListener(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick() {
        // getActivity() supplies the intent's context, so the fragment must be attached when the
        // click arrives.
        fragment.startActivity(new Intent(fragment.getActivity(), SettingActivity.class));
    }
}
