/*
 * Fills the shared song list from MediaStore's external audio table; MusicMain calls sync() only
 * while isSynced() reports the list empty.
 */
package com.ixdevia.iwan2.module.music;

import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;
import android.provider.MediaStore.Audio.AudioColumns;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads the device's audio from MediaStore into the player's list, MusicService.musicList.
 */
public class MusicLibController {

	private Context context;

	public MusicLibController(Context context) {
		this.context = context;
	}

	public boolean isSynced() {
		return !MusicService.musicList.isEmpty();
	}

	public void sync() {
		List<MusicInfo> list = new ArrayList<MusicInfo>();
		// Columns are read by index below, so reordering this projection changes which value lands
		// in each field.
		Cursor cs = context.getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
				new String[]{AudioColumns._ID, AudioColumns.DISPLAY_NAME, AudioColumns.ARTIST,
						AudioColumns.DURATION, AudioColumns.DATA}, null, null, null);
		// A null cursor leaves the current list untouched.
		if (cs == null) {
			return;
		}
		while (cs.moveToNext()) {
			MusicInfo mi = new MusicInfo();
			mi.setId(cs.getInt(0));
			mi.setDisplayName(cs.getString(1));
			mi.setArtist(cs.getString(2));
			mi.setDuration(cs.getInt(3));
			mi.setPath(cs.getString(4));
			list.add(mi);
		}
		cs.close();
		// The finished list replaces the old one in a single assignment, so readers never see it
		// half-filled.
		MusicService.musicList = list;
	}
}
