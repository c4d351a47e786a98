/*
 * Forwards clicks to the given MusicSet: only the view with the one matching resource ID calls
 * simulateBackPress, and other views are ignored.
 */
package com.ixdevia.iwan2.module.music;

import android.view.View;

class ActionClickListener implements android.view.View.OnClickListener {
    final MusicSet musicSet;

    ActionClickListener(MusicSet musicset) {
        musicSet = musicset;
    }

    @Override
    public void onClick(View view) {
        if (0x7f0e00ee == view.getId())
            musicSet.simulateBackPress();
    }
}
