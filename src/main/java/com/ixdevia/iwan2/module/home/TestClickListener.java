/*
 * Menu callback for the test entry, which buildMenuItems adds only on channels "10" and "11"; it
 * starts TestActivity through the fragment.
 */
package com.ixdevia.iwan2.module.home;

import android.content.Intent;

import com.ixdevia.iwan2.module.widget.ClickCallback;
import com.test.TestActivity;

class TestClickListener implements ClickCallback {
    final HomeFragment fragment;

    TestClickListener(HomeFragment fragment) {
        this.fragment=fragment;
    }

    @Override
    public void onClick() {
        // 跳转到相应的Activity
        Intent intent = new Intent(fragment.getActivity(), TestActivity.class);
        // The intent is started through the fragment rather than the activity, so the fragment
        // must still be attached when the row is tapped.
        fragment.startActivity(intent);
    }
}
