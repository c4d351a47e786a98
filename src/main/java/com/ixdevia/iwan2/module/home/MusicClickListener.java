/*
 * Menu callback that delegates to HomeFragment.openMusic, which starts the music screen.
 */
package com.ixdevia.iwan2.module.home;

import com.ixdevia.iwan2.module.widget.ClickCallback;

class MusicClickListener implements ClickCallback {
    final HomeFragment fragment;

    MusicClickListener(HomeFragment fragment) {
        this.fragment=fragment;
    }

    @Override
    public void onClick() {
        fragment.openMusic();
    }

}
