/*
 * Activity for the player screen that keeps its views in step with MusicService through shared
 * static fields and broadcasts. onCreate loads the song list if it is empty, starts the service
 * and registers PlayerReceiver for time, refresh and play broadcasts; onDestroy unregisters it.
 * Previous and next taps become broadcasts to the service, while play/pause sends a start command
 * with ACTION_PLAY. isRunning and isForeground let other classes tell whether the screen exists
 * and is visible, and MusicService checks isForeground before asking for a refresh.
 */
package com.ixdevia.iwan2.module.music;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.ixdevia.iwan2.R;

/**
 * The player screen: the current song, its elapsed time, previous, play/pause and next, and the
 * ways to the library and the music setting. MusicService does the playing.
 */
public class MusicMain extends Activity implements View.OnClickListener {

	/**
	 * True between onCreate and onDestroy.
	 */
	static boolean isRunning = false;
	/**
	 * True between onResume and onPause; MusicService sends its refresh broadcast only while this
	 * is set.
	 */
	static boolean isForeground = false;
	/**
	 * Index of the shown song, set together with MusicService.currentIndex when a song is picked
	 * in the library.
	 */
	static int currentIndex = 0;

	TextView songView;
	TextView timeView;
	Button playButton;
	private PlayerReceiver playerReceiver;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_music_main);
		isRunning = true;

		this.songView = (TextView) findViewById(R.id.music_song);
		this.timeView = (TextView) findViewById(R.id.music_time);
		this.playButton = (Button) findViewById(R.id.music_play);
		this.playButton.setOnClickListener(this);
		findViewById(R.id.music_back).setOnClickListener(this);
		findViewById(R.id.music_previous).setOnClickListener(this);
		findViewById(R.id.music_next).setOnClickListener(this);
		findViewById(R.id.music_library).setOnClickListener(this);
		findViewById(R.id.music_setting).setOnClickListener(this);

		MusicLibController controller = new MusicLibController(this);
		if (!controller.isSynced()) {
			controller.sync();
		}
		// A running service receives the previous and next broadcasts.
		startService(new Intent(this, MusicService.class));

		// The receiver stays registered until onDestroy, so time and refresh updates still arrive
		// while the screen is paused.
		IntentFilter filter = new IntentFilter("com.fitband.currentTime");
		filter.addAction("com.music.exist");
		filter.addAction("com.music.play");
		this.playerReceiver = new PlayerReceiver(this);
		registerReceiver(this.playerReceiver, filter);
	}

	@Override
	protected void onResume() {
		super.onResume();
		isForeground = true;
		refresh();
	}

	@Override
	protected void onPause() {
		isForeground = false;
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		unregisterReceiver(this.playerReceiver);
		isRunning = false;
		super.onDestroy();
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.music_back:
			finish();
			break;
		case R.id.music_previous:
			sendBroadcast(new Intent(MusicService.ACTION_PREVIOUS));
			break;
		case R.id.music_play:
			togglePlay();
			break;
		case R.id.music_next:
			sendBroadcast(new Intent(MusicService.ACTION_NEXT));
			break;
		case R.id.music_library:
			startActivity(new Intent(this, MusicLib.class));
			break;
		case R.id.music_setting:
			MusicSet.start(this);
			break;
		}
	}

	final void togglePlay() {
		Intent intent = new Intent(this, MusicService.class);
		intent.setAction(MusicService.ACTION_PLAY);
		startService(intent);
	}

	/**
	 * Shows the song at currentIndex and whether it plays.
	 */
	final void refresh() {
		// An index past the end, as with an empty list, leaves the previous song name on screen.
		if (currentIndex < MusicService.musicList.size()) {
			this.songView.setText(MusicService.musicList.get(currentIndex).getDisplayName());
		}
		// Pause is offered only for a loaded song that is not paused; otherwise the button reads
		// Play.
		boolean playing = MusicService.isPlaying && !MusicService.isPaused;
		this.playButton.setText(playing ? R.string.music_pause : R.string.music_play);
	}

	final void showTime(int seconds) {
		// For example, 125 seconds shows as 02:05.
		this.timeView.setText(String.format("%02d:%02d", seconds / 60, seconds % 60));
	}
}
