/*
 * List adapter that shows each MusicInfo's display name and artist in a music_list_item row,
 * reusing the rows the list view hands back.
 */
package com.ixdevia.iwan2.module.music;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ixdevia.iwan2.R;

import java.util.List;

/**
 * The library's rows: each song's name and artist.
 */
public class MusicListAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private List<MusicInfo> musicList;

	MusicListAdapter(Context context, List<MusicInfo> musicList, String[] labels) {
		this.inflater = LayoutInflater.from(context);
		// Stores a reference to the caller's list, not a copy, so changes to that list show once
		// the view redraws.
		this.musicList = musicList;
	}

	@Override
	public int getCount() {
		return musicList.size();
	}

	@Override
	public Object getItem(int position) {
		return musicList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Row ids are just positions, so they do not follow a song when the list changes.
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		// A recycled row is reused as it is; both text views are overwritten below, so no stale
		// text remains.
		if (view == null) {
			view = inflater.inflate(R.layout.music_list_item, parent, false);
		}
		MusicInfo info = musicList.get(position);
		((TextView) view.findViewById(R.id.music_name)).setText(info.getDisplayName());
		((TextView) view.findViewById(R.id.music_artist)).setText(info.getArtist());
		return view;
	}
}
