/*
 * Mirrors a switch's checked state in MusicSet's statusView: checked shows the music_auto_str2
 * string, and unchecked shows music_auto_str1.
 */
package com.ixdevia.iwan2.module.music;

import android.widget.CompoundButton;

import com.ixdevia.iwan2.R;

class ToggleTextListener implements CompoundButton.OnCheckedChangeListener {
    final MusicSet musicSet;

    ToggleTextListener(MusicSet musicset) {
        musicSet = musicset;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundbutton, boolean flag) {
        // The label is reset on each change, including changes made from code through setChecked.
        if (flag) {
            musicSet.statusView.setText(musicSet.getString(R.string.music_auto_str2));
            return;
        } else {
            musicSet.statusView.setText(musicSet.getString(R.string.music_auto_str1));
            return;
        }
    }
}
