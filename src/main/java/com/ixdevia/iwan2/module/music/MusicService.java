/*
 * Playback state is split in two. The static flags isPlaying and isPaused, currentIndex and
 * musicList are shared with MusicMain and the library, while the MediaPlayer and a
 * CurrentTimeHandler live in the instance. onCreate registers MusicActionReceiver for the ACTION_*
 * and other broadcasts, and onDestroy unregisters it, stops playback and removes the notification.
 * playMusic, stopMusic and togglePlay keep the two flags consistent, and each change of state
 * rebuilds notification 0 with previous, play/pause, next and close buttons.
 */
package com.ixdevia.iwan2.module.music;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;

import com.ixdevia.iwan2.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Plays musicList with MediaPlayer. The screen, the notification's buttons and the band drive it
 * through the ACTION_* broadcasts, which MusicActionReceiver handles. Starting the service with
 * ACTION_PLAY toggles play and pause; the extra "restart" first stops the current song, so the
 * song at currentIndex plays from its start.
 */
public class MusicService extends Service {

	public static final String ACTION_NEXT = "com.ixdevia.iwan2.music.NEXT";
	public static final String ACTION_PREVIOUS = "com.ixdevia.iwan2.music.PREVIOUS";
	public static final String ACTION_CLOSE = "com.ixdevia.iwan2.music.CLOSE";
	public static final String ACTION_PLAY = "com.ixdevia.iwan2.music.PLAY";
	public static final String ACTION_EXIT = "com.ixdevia.iwan2.music.EXIT";
	public static final String ACTION_RESUME = "com.ixdevia.iwan2.music.RESUME";

	/** A song is loaded; it may be paused. */
	public static boolean isPlaying = false;
	/** The user paused the loaded song. */
	public static boolean isPaused = false;
	/**
	 * Position in musicList of the song to play; playMusic ignores it when it is out of range.
	 */
	public static int currentIndex = 0;
	public static List<MusicInfo> musicList = new ArrayList<MusicInfo>();
	/**
	 * Static and set in onCreate; showNotification and onDestroy rely on it being set.
	 */
	static NotificationManager notificationManager;

	MediaPlayer mediaPlayer;
	/**
	 * Reset to 0 whenever stopMusic runs.
	 */
	int currentPosition;
	/**
	 * stopMusic removes this handler's pending messages with what 1, so no elapsed-time update is
	 * handled after a stop.
	 */
	Handler currentTimeHandler = new CurrentTimeHandler(this);
	private MusicActionReceiver actionReceiver;

	@Override
	public void onCreate() {
		super.onCreate();
		notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
		IntentFilter filter = new IntentFilter("android.intent.action.PHONE_STATE");
		filter.addAction(ACTION_NEXT);
		filter.addAction(ACTION_PREVIOUS);
		filter.addAction(ACTION_CLOSE);
		filter.addAction(ACTION_PLAY);
		filter.addAction(ACTION_EXIT);
		filter.addAction(ACTION_RESUME);
		filter.addAction("com.ixdevia.iwan2.exitsport");
		actionReceiver = new MusicActionReceiver(this);
		registerReceiver(actionReceiver, filter);
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// A start without ACTION_PLAY, as from MusicMain's onCreate, only makes sure the service
		// and its receiver exist.
		if (intent != null && ACTION_PLAY.equals(intent.getAction())) {
			if (intent.getBooleanExtra("restart", false))
				stopMusic();
			togglePlay();
		}
		// START_NOT_STICKY: if the system kills the service, it is not recreated until something
		// starts it again.
		return START_NOT_STICKY;
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onDestroy() {
		unregisterReceiver(actionReceiver);
		// stopMusic also clears the static flags, so the player screen shows Play once the service
		// is gone.
		stopMusic();
		notificationManager.cancel(0);
		super.onDestroy();
	}

	/**
	 * Plays the song at currentIndex from its start; an index outside the list plays nothing.
	 */
	void playMusic() {
		// For an out-of-range index no player is made, no notification is shown, and the flags
		// keep their previous values.
		if (currentIndex < 0 || currentIndex >= musicList.size())
			return;
		try {
			mediaPlayer = new MediaPlayer();
			mediaPlayer.setOnPreparedListener(new PreparedListener(this));
			mediaPlayer.setDataSource(musicList.get(currentIndex).getPath());
			// prepare() is synchronous, so calling start() right after it is valid; any failure,
			// such as an unreadable path, falls to the catch.
			mediaPlayer.prepare();
			mediaPlayer.start();
			isPlaying = true;
			isPaused = false;
		} catch (Exception e) {
			e.printStackTrace();
			// On failure stopMusic releases the half-made player and clears isPlaying, so
			// showNotification below does nothing.
			stopMusic();
		}
		showNotification();
	}

	void stopMusic() {
		currentTimeHandler.removeMessages(1);
		if (mediaPlayer != null) {
			mediaPlayer.release();
			mediaPlayer = null;
		}
		currentPosition = 0;
		isPlaying = false;
		isPaused = false;
	}

	/**
	 * Pauses or resumes the loaded song, or plays the one at currentIndex when none is loaded.
	 */
	void togglePlay() {
		// For example, after stopMusic mediaPlayer is null, so a toggle starts the current song, a
		// second toggle pauses it, and a third resumes from the same spot.
		if (mediaPlayer == null || !isPlaying) {
			playMusic();
		} else if (isPaused) {
			mediaPlayer.start();
			isPaused = false;
			showNotification();
		} else {
			mediaPlayer.pause();
			isPaused = true;
			showNotification();
		}
		// Only a visible player screen is told to refresh; a hidden one refreshes itself in
		// onResume.
		if (MusicMain.isForeground)
			sendBroadcast(new Intent("com.music.exist"));
	}

	private void showNotification() {
		// isPlaying is set only after a valid index began playing, and the musicList lookups below
		// rely on that.
		if (!isPlaying)
			return;
		Notification.Builder builder = new Notification.Builder(this)
				.setSmallIcon(R.drawable.module_icon_music)
				.setContentTitle(musicList.get(currentIndex).getDisplayName())
				.setContentText(musicList.get(currentIndex).getArtist())
				.setContentIntent(PendingIntent.getActivity(this, 0, new Intent(this, MusicMain.class),
						PendingIntent.FLAG_IMMUTABLE));
		// Notification channels exist from API 26; creating the same id again only updates the
		// existing channel.
		if (Build.VERSION.SDK_INT >= 26) {
			notificationManager.createNotificationChannel(new NotificationChannel("music",
					getString(R.string.title_music), NotificationManager.IMPORTANCE_LOW));
			builder.setChannelId("music");
		}
		builder.addAction(0, getString(R.string.music_previous), actionIntent(ACTION_PREVIOUS));
		// The label names the action a tap would take: Play while paused, Pause while playing.
		builder.addAction(0, getString(isPaused ? R.string.music_play : R.string.music_pause), actionIntent(ACTION_PLAY));
		builder.addAction(0, getString(R.string.music_next), actionIntent(ACTION_NEXT));
		builder.addAction(0, getString(R.string.music_close), actionIntent(ACTION_CLOSE));
		// Id 0 is reused, so each call replaces the single notification, and onDestroy's cancel(0)
		// removes it.
		notificationManager.notify(0, builder.build());
	}

	private PendingIntent actionIntent(String action) {
		Intent intent = new Intent(action);
		// setPackage limits the broadcast to this app, where MusicActionReceiver picks it up.
		intent.setPackage(getPackageName());
		// Request code 0 is shared by all four buttons; their PendingIntents still differ because
		// the intents carry different actions.
		return PendingIntent.getBroadcast(this, 0, intent, PendingIntent.FLAG_IMMUTABLE);
	}
}
