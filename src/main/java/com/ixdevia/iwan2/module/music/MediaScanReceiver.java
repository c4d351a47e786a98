/*
 * Receiver that tracks media-scanner progress in MusicLib.scanned and rebuilds MusicLib.musicList
 * after each finished scan.
 */
package com.ixdevia.iwan2.module.music;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Reloads the library's list when the media scanner has finished.
 */
class MediaScanReceiver extends BroadcastReceiver {
	final MusicLib musicLib;

	MediaScanReceiver(MusicLib musicLib) {
		this.musicLib = musicLib;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if (Intent.ACTION_MEDIA_SCANNER_STARTED.equals(intent.getAction())) {
			// scanned stays false from a scan's start until its finish broadcast arrives.
			musicLib.scanned = false;
		} else if (Intent.ACTION_MEDIA_SCANNER_FINISHED.equals(intent.getAction())) {
			musicLib.scanned = true;
			// The list is emptied before loadMusicList() runs, so the reload does not sit on top
			// of the old entries.
			musicLib.musicList.clear();
			musicLib.loadMusicList();
		}
	}
}
