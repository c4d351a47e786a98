/*
 * Receiver registered by MusicMain that maps three broadcast actions to screen calls: show the
 * elapsed time, refresh, and toggle play.
 */
package com.ixdevia.iwan2.module.music;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * The service's news for the player screen: the elapsed seconds, a changed song, and a play
 * toggle from the notification or the band while the screen is shown.
 */
class PlayerReceiver extends BroadcastReceiver {
	final MusicMain musicMain;

	PlayerReceiver(MusicMain musicMain) {
		this.musicMain = musicMain;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if ("com.fitband.currentTime".equals(intent.getAction())) {
			// A missing currentTime extra shows 00:00.
			musicMain.showTime(intent.getIntExtra("currentTime", 0));
		} else if ("com.music.exist".equals(intent.getAction())) {
			musicMain.refresh();
		} else if ("com.music.play".equals(intent.getAction())) {
			// The toggle goes back to MusicService as an ACTION_PLAY start, so the service does
			// the actual pausing.
			musicMain.togglePlay();
		}
	}
}
