package com.ixdevia.iwan2.module.music;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.provider.MediaStore;

import com.ixdevia.iwan2.BandTestSetup;
import com.ixdevia.iwan2.common.app.service.MyService;
import com.ixdevia.iwan2.common.db.DatabaseHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.util.concurrent.TimeUnit;

import host.BandStandIn;

@RunWith(RobolectricTestRunner.class)
public class MusicBandTest {

	private Context context;
	private DatabaseHelper db;
	private ServiceController<MyService> link;

	@Before
	public void setUp() throws Exception {
		context = RuntimeEnvironment.getApplication();
		BandTestSetup.runTasksInline();
		// Every data source reports a duration of 180000 ms, so the shadow player accepts any song
		// path.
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
		// These statics outlive a test, so playback starts from the first song and the player
		// screen counts as not in front.
		MusicService.currentIndex = 0;
		MusicMain.isForeground = false;
		db = BandTestSetup.signIn(context);
	}

	@After
	public void tearDown() {
		BandTestSetup.release(context, link);
	}

	@Test
	public void theBandsKeysSkipAndPause() throws Exception {
		BandStandIn band = BandStandIn.install(context);
		link = BandTestSetup.link(context, db, band);
		// The sync fills the player's list from the provider before the play command reads it.
		new MusicLibController(context).sync();
		Intent play = new Intent(context, MusicService.class).setAction(MusicService.ACTION_PLAY);
		MusicService service = Robolectric.buildService(MusicService.class, play).create().startCommand(0, 1).get();

		// Starting at index 0, NEXT moves to index 1, which is Two.mp3.
		band.pushMusicKey("NEXT");
		shadowOf(context.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
		assertEquals(DataSource.toDataSource("/sdcard/Music/Two.mp3"), shadowOf(service.mediaPlayer).getDataSource());

		// PLAY while a song is playing toggles the player into the paused state.
		band.pushMusicKey("PLAY");
		shadowOf(context.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
		assertTrue(MusicService.isPaused);
	}
}
