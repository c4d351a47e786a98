/*
 * Handles a tap on a list row. It marks that position as selected in the adapter, redraws the
 * list, records the position in selectedIndex and fills the summary string with indexToMinutes for
 * that position.
 */
package com.ixdevia.iwan2.module.music;

import android.view.View;
import android.widget.AdapterView;

import com.ixdevia.iwan2.R;

class SongItemClickListener implements android.widget.AdapterView.OnItemClickListener {
    final MusicSet musicSet;

    SongItemClickListener(MusicSet musicset) {
        musicSet = musicset;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterview, View view, int i, long l) {
        musicSet.optionAdapter.setSelected(i);
        musicSet.optionAdapter.notifyDataSetChanged();
        // Setting the adapter again rebinds the visible rows, so the checkmark moves at once.
        musicSet.optionList.setAdapter(musicSet.optionAdapter);
        musicSet.selectedIndex = i;
        musicSet.summaryView.setText(musicSet.getString(R.string.music_auto_str3,
                new Object[] {
                    musicSet.indexToMinutes(musicSet.selectedIndex)
                }));
    }
}
