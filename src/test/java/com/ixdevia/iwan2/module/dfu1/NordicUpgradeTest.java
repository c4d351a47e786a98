/*
 * Downloads newer Bluetooth-chip firmware for a "GrandC" band from a ServerStandIn server, offers
 * it from the band screen, and checks that Nordic DFU delivers it byte for byte. Setup writes the
 * image into a zip the server serves, registers a user, installs the band with fixed versions and
 * links it to MyService. The test first syncs from Main4Activity so the image is fetched, then
 * asks for the upgrade from BandManageActivity and accepts the offer. It runs DfuActivity and the
 * upload service by hand, and finally checks that the band relinks and syncs. @Config installs
 * SystemBluetooth for all tests, so switching Bluetooth off and on broadcasts state changes.
 */
package com.ixdevia.iwan2.module.dfu1;

import android.app.AlertDialog;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.widget.TextView;

import com.ixdevia.iwan2.BandTestSetup;
import com.ixdevia.iwan2.R;
import com.ixdevia.iwan2.common.api.http.HttpClient;
import com.ixdevia.iwan2.common.app.service.MyService;
import com.ixdevia.iwan2.common.db.DatabaseHelper;
import com.ixdevia.iwan2.module.band.BandManageActivity;
import com.ixdevia.iwan2.module.main.Main4Activity;
import com.ixdevia.iwan2.module.upgrade.UpdateManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowBluetoothAdapter;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import host.BandStandIn;
import host.ServerStandIn;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A GrandC band's Bluetooth chip takes the server's newer firmware over Nordic DFU: the band
 * screen offers it once the sync has downloaded it, and the app restarts Bluetooth for the
 * upgrade screen to find the band in its upgrade mode.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = NordicUpgradeTest.SystemBluetooth.class)
public class NordicUpgradeTest {

	/** The phone's Bluetooth: tells the apps when it is switched off or on, as the system does. */
	@Implements(BluetoothAdapter.class)
	public static class SystemBluetooth extends ShadowBluetoothAdapter {

		@Implementation
		protected boolean enable() {
			// The shadow switches state first. The broadcast then goes out whatever the result
			// was, and that result is returned unchanged.
			return switched(super.enable(), BluetoothAdapter.STATE_ON);
		}

		@Implementation
		protected boolean disable() {
			return switched(super.disable(), BluetoothAdapter.STATE_OFF);
		}

		/**
		 * Sends ACTION_STATE_CHANGED with the new state in EXTRA_STATE through the application,
		 * reaching its registered receivers.
		 */
		private static boolean switched(boolean done, int state) {
			RuntimeEnvironment.getApplication().sendBroadcast(new Intent(BluetoothAdapter.ACTION_STATE_CHANGED)
					.putExtra(BluetoothAdapter.EXTRA_STATE, state));
			return done;
		}
	}

	/**
	 * Filled in setUp, and compared at the end against what the band received.
	 */
	private final byte[] image = new byte[1000];
	private Context context;
	private DatabaseHelper db;
	private ServerStandIn server;
	private BandStandIn band;
	private ServiceController<MyService> service;
	private ActivityController<Main4Activity> main;
	private ActivityController<DfuActivity> screen;

	@Before
	public void setUp() throws Exception {
		context = RuntimeEnvironment.getApplication();
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		db = BandTestSetup.signIn(context);
		// the server's Bluetooth image 40 of maker channel 21; the band has 30
		for (int i = 0; i < image.length; i++) {
			// Values wrap modulo 256, for example i=40 stores 24, so a shifted or dropped byte
			// fails the final comparison.
			image[i] = (byte) (i * 7);
		}
		// This directory is handed to ServerStandIn below as its file source.
		File files = new File(context.getCacheDir(), "server");
		files.mkdirs();
		// The zip holds the image under the entry name application.bin.
		ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(new File(files, "02_21_40.zip")));
		zip.putNextEntry(new ZipEntry("application.bin"));
		zip.write(image);
		zip.close();
		server = new ServerStandIn(0, files);
		server.start();
		HttpClient.setServers(server.url() + "/api", server.url() + "/intel");
		HttpURLConnection register = (HttpURLConnection) new URL(server.url() + "/api/user/register").openConnection();
		register.setDoOutput(true);
		// setDoOutput makes this a POST. getResponseCode sends it and waits for the reply, but the
		// code itself is not checked.
		register.getOutputStream().write("{\"username\":\"tester\",\"passwd\":\"secret\"}".getBytes("UTF-8"));
		register.getResponseCode();
		band = BandStandIn.install(context, "GrandC", BandStandIn.MAC, 21);
		// These versions make the band older than the server's image.
		band.setVersions("1.60.021", "2.30.021");
		service = BandTestSetup.link(context, db, band);
	}

	@After
	public void tearDown() {
		if (screen != null) {
			screen.destroy();
		}
		if (main != null) {
			main.destroy();
		}
		server.stop();
		BandTestSetup.release(context, service);
	}

	@Test
	public void theBandScreenOffersTheImageAndTheBandTakesItInItsUpgradeMode() throws Exception {
		main = Robolectric.buildActivity(Main4Activity.class).setup();
		// The sync must fetch the image before the band screen is opened.
		main.get().onRetry();
		BandTestSetup.idle(context, 3000);

		// side menu, band management, firmware upgrade: the band is asked, the main screen offers
		ActivityController<BandManageActivity> bandScreen = Robolectric.buildActivity(BandManageActivity.class).setup();
		// Marks the first command sent after this point, so AT+VER must come from the update
		// click.
		int asked = band.getReceived().size();
		bandScreen.get().findViewById(R.id.band_connect_update_layout).performClick();
		BandTestSetup.idle(context, 1000);
		assertTrue(band.getReceived().subList(asked, band.getReceived().size()).contains("AT+VER"));
		// The band screen finishes, and the offer appears as the newest dialog.
		assertTrue(bandScreen.get().isFinishing());
		bandScreen.destroy();
		AlertDialog offer = (AlertDialog) ShadowDialog.getLatestDialog();
		// The offered "Version 40" matches the last number in the zip's name.
		assertEquals("Version 40", ((TextView) offer.findViewById(R.id.upgrade_dialog_content)).getText().toString());

		offer.findViewById(R.id.upgrade_dialog_ok).performClick();
		Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(DfuActivity.class.getName(), started.getComponent().getClassName());
		screen = Robolectric.buildActivity(DfuActivity.class, started).setup();
		DfuActivity activity = screen.get();
		// the band restarts in its upgrade mode; the app switches Bluetooth off and on, the screen scans;
		// the upload starts once the service's own rescan after Bluetooth came back has ended
		BandTestSetup.idle(context, 12000);
		// The band must have received BT+DFU before the upload starts.
		assertTrue(band.getReceived().contains("BT+DFU"));
		List<Intent> services = shadowOf(RuntimeEnvironment.getApplication()).getAllStartedServices();
		// Takes the last started service, since other services may have been started earlier
		// during linking and sync.
		Intent upload = services.get(services.size() - 1);
		// This test reads Nordic's extra key, and again the address must be the upgrade MAC.
		assertEquals(BandStandIn.UPGRADE_MAC, upload.getStringExtra("no.nordicsemi.android.dfu.extra.EXTRA_DEVICE_ADDRESS"));
		// Created and started by hand from the upload intent, with start id 1.
		Robolectric.buildService(DfuBaseService.class, upload).create().startCommand(0, 1);
		BandTestSetup.idle(context, 3000);

		assertArrayEquals(image, band.getUpgradeImage());
		assertTrue(ShadowToast.showedToast(context.getString(R.string.dfu1_status_completed)));
		assertFalse(UpdateManager.dfuRunning);
		assertTrue(activity.isFinishing());

		// the band is back in its normal mode: the service links it again by itself, and a sync reads it
		BandTestSetup.idle(context, 35000);
		assertTrue(band.isConnected());
		// Only commands after this index count, so AT+DATA must come from this second sync.
		asked = band.getReceived().size();
		main.get().onRetry();
		BandTestSetup.idle(context, 3000);
		assertTrue(band.getReceived().subList(asked, band.getReceived().size()).contains("AT+DATA"));
	}
}
