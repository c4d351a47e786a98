/*
 * One listener for the library screen: plain clicks return to the player, and picking a song hands
 * the whole list to MusicService and restarts playback.
 */
package com.ixdevia.iwan2.module.music;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

/**
 * The library's clicks: the back button and the title bar go back to the player; a picked song
 * becomes the player's current song and plays from its start.
 */
class MusicLibClickListener implements View.OnClickListener, AdapterView.OnItemClickListener {
	final MusicLib musicLib;

	MusicLibClickListener(MusicLib musicLib) {
		this.musicLib = musicLib;
	}

	@Override
	public void onClick(View view) {
		musicLib.returnToMain();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The service gets this same list object, so position points at the row the user tapped.
		MusicService.musicList = musicLib.musicList;
		MusicService.currentIndex = position;
		MusicMain.currentIndex = position;
		Intent intent = new Intent(musicLib, MusicService.class);
		intent.setAction(MusicService.ACTION_PLAY);
		// Without restart the service would toggle, pausing a playing song instead of starting the
		// picked one.
		intent.putExtra("restart", true);
		musicLib.startService(intent);
		musicLib.returnToMain();
	}
}
