/*
 * Serves fixed song rows to queries made against MediaStore's authority in tests. addSong appends
 * a row laid out in COLUMNS order. query then copies, for each row, only the asked columns in the
 * asked order into a MatrixCursor. The other provider methods change nothing.
 */
package com.ixdevia.iwan2.module.music;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore.Audio.AudioColumns;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Test stand-in for MediaStore's audio table: answers each query with its rows in the asked
 * columns.
 */
public class AudioProvider extends ContentProvider {
	/**
	 * The order here must match the value order that addSong writes, because query looks each
	 * column up by its index in this list.
	 */
	static final List<String> COLUMNS = Arrays.asList(AudioColumns._ID, AudioColumns.TITLE,
			AudioColumns.DISPLAY_NAME, AudioColumns.ARTIST, AudioColumns.DURATION, AudioColumns.DATA,
			AudioColumns.ALBUM_KEY);
	final List<Object[]> rows = new ArrayList<Object[]>();

	void addSong(int id, String name, String artist, String path) {
		// The name fills both the title and the display name. Every song has a duration of 180000
		// ms and the same album key.
		rows.add(new Object[]{id, name, name, artist, 180000, path, "album"});
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
		// Selection, arguments and sort order are ignored, so every query returns all rows in the
		// order they were added.
		MatrixCursor cursor = new MatrixCursor(projection);
		for (Object[] row : rows) {
			Object[] values = new Object[projection.length];
			for (int i = 0; i < projection.length; i++) {
				// A projected column that is not in COLUMNS gives index -1, and the array access
				// throws.
				values[i] = row[COLUMNS.indexOf(projection[i])];
			}
			cursor.addRow(values);
		}
		return cursor;
	}

	@Override
	public boolean onCreate() {
		return true;
	}

	@Override
	public String getType(Uri uri) {
		return null;
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		return null;
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		return 0;
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
		return 0;
	}
}
