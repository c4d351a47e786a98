package com.ixdevia.iwan2.module.music;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.ixdevia.iwan2.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class MusicPlayerTest {

	private Context context;

	@Before
	public void setUp() {
		context = RuntimeEnvironment.getApplication();
		// Every source reports 180000 ms, so the shadow player can prepare either path.
		ShadowMediaPlayer.setMediaInfoProvider(new ShadowMediaPlayer.MediaInfoProvider() {
			@Override
			public ShadowMediaPlayer.MediaInfo get(DataSource source) {
				return new ShadowMediaPlayer.MediaInfo(180000, 0);
			}
		});
		AudioProvider provider = Robolectric.buildContentProvider(AudioProvider.class)
				.create(MediaStore.AUTHORITY).get();
		provider.addSong(1, "One.mp3", "First", "/sdcard/Music/One.mp3");
		provider.addSong(2, "Two.mp3", "Second", "/sdcard/Music/Two.mp3");
		// The player's state is static and outlives a test.
		MusicService.musicList = new ArrayList<MusicInfo>();
		MusicService.currentIndex = 0;
		MusicService.isPlaying = false;
		MusicService.isPaused = false;
		MusicMain.currentIndex = 0;
		MusicMain.isRunning = false;
		MusicMain.isForeground = false;
	}

	@Test
	public void libraryListsTheSongsAndAPickPlaysIt() {
		// The library screen lists the provider rows, so the count is 2.
		MusicLib lib = Robolectric.buildActivity(MusicLib.class).setup().get();
		ListView list = (ListView) lib.findViewById(R.id.music_lib_songlist_id);
		assertEquals(2, list.getAdapter().getCount());
		// Position 1 is the second added row, which is Two.mp3.
		View row = list.getAdapter().getView(1, null, list);
		assertEquals("Two.mp3", ((TextView) row.findViewById(R.id.music_name)).getText().toString());

		list.performItemClick(row, 1, 1);
		// The pick only records a service intent. Building the service from it lets its contents
		// choose the song, which is Two.mp3 here.
		MusicService service = Robolectric.buildService(MusicService.class, shadowOf(lib).getNextStartedService())
				.create().startCommand(0, 1).get();
		assertTrue(service.mediaPlayer.isPlaying());
		assertEquals(DataSource.toDataSource("/sdcard/Music/Two.mp3"), shadowOf(service.mediaPlayer).getDataSource());
		assertEquals(MusicMain.class.getName(), shadowOf(lib).getNextStartedActivity().getComponent().getClassName());
		// After handing off to MusicMain, the library screen finishes itself.
		assertTrue(lib.isFinishing());
	}

	@Test
	public void nextAfterTheLastSongWrapsToTheFirst() {
		MusicMain main = Robolectric.buildActivity(MusicMain.class).setup().get();
		// Index 1 is the last of the two songs, so the next press has to wrap.
		MusicService.currentIndex = 1;
		Intent play = new Intent(context, MusicService.class).setAction(MusicService.ACTION_PLAY);
		MusicService service = Robolectric.buildService(MusicService.class, play).create().startCommand(0, 1).get();

		main.findViewById(R.id.music_next).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// From index 1 in a two-song list, next returns to 0 and loads One.mp3. The screen title
		// follows.
		assertEquals(0, MusicService.currentIndex);
		assertEquals(DataSource.toDataSource("/sdcard/Music/One.mp3"), shadowOf(service.mediaPlayer).getDataSource());
		assertEquals("One.mp3", ((TextView) main.findViewById(R.id.music_song)).getText().toString());

		// The elapsed time reaches the screen each second.
		shadowOf(Looper.getMainLooper()).idleFor(2, TimeUnit.SECONDS);
		// Two seconds of looper time give two ticks, shown as minutes and seconds "00:02".
		assertEquals("00:02", ((TextView) main.findViewById(R.id.music_time)).getText().toString());
	}

	@Test
	public void theNotificationPausesThePlayer() throws Exception {
		// The sync fills the player's list, because this test does not go through the library
		// screen.
		new MusicLibController(context).sync();
		Intent play = new Intent(context, MusicService.class).setAction(MusicService.ACTION_PLAY);
		MusicService service = Robolectric.buildService(MusicService.class, play).create().startCommand(0, 1).get();
		NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		// The player posts its notification with id 0.
		Notification notification = shadowOf(manager).getNotification(0);
		assertEquals(4, notification.actions.length);

		// Sending action 1's pending intent and idling the looper delivers it to the service,
		// which pauses playback.
		notification.actions[1].actionIntent.send();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(service.mediaPlayer.isPlaying());
		assertTrue(MusicService.isPaused);
	}
}
