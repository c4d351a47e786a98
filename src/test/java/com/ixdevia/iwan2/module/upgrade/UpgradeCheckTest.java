package com.ixdevia.iwan2.module.upgrade;

import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Environment;
import android.webkit.MimeTypeMap;
import android.widget.TextView;

import com.ixdevia.iwan2.R;
import com.ixdevia.iwan2.common.api.ble.AtCommands;

import com.ixdevia.iwan2.common.api.http.HttpClient;
import com.ixdevia.iwan2.common.app.service.MyService;
import com.ixdevia.iwan2.common.db.DatabaseHelper;
import com.ixdevia.iwan2.common.db.entity.Other;
import com.ixdevia.iwan2.common.db.entity.User;
import com.ixdevia.iwan2.common.sync.AccountStore;
import com.ixdevia.iwan2.common.sync.BtDevDao;
import com.ixdevia.iwan2.common.sync.OtherManager;
import com.ixdevia.iwan2.common.sync.VersionManager;
import com.ixdevia.iwan2.module.SummaryFragment;
import com.ixdevia.iwan2.module.band.BandSettingsFragment;
import com.ixdevia.iwan2.module.main.Main4Activity;
import com.ixdevia.iwan2.module.start.StartActivity;
import com.j256.ormlite.android.apptools.OpenHelperManager;

import org.apache.commons.codec.digest.DigestUtils;
import org.apache.commons.io.FileUtils;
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
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.TimeUnit;

import dolphin.tools.ble.BleManager;
import host.BandStandIn;
import host.ServerStandIn;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The sync's upgrade check finds newer band firmware on the server, and the main screen has it
 * downloaded in the background and kept only when its md5 is the one described; the band
 * screen's check then offers the upgrade. A newer app is offered, downloaded and installed.
 */
@RunWith(RobolectricTestRunner.class)
public class UpgradeCheckTest {

	/**
	 * The exact bytes served as firmware, compared after the download.
	 */
	private final byte[] firmware = "EFM32 image 99".getBytes();
	private Application app;
	private ServerStandIn server;
	private File files;
	private File served;
	private DatabaseHelper db;
	private ServiceController<MyService> service;
	private ActivityController<Main4Activity> main;

	@Before
	public void setUp() throws Exception {
		app = RuntimeEnvironment.getApplication();
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		files = new File(app.getCacheDir(), "server");
		// The 99 in this name is the version that later shows up as netEf32Ver and in the "Version
		// 99" offer.
		served = new File(files, "01_7_99.bin");
		FileUtils.writeByteArrayToFile(served, firmware);
		server = new ServerStandIn(0, files);
		server.start();
		HttpClient.setServers(server.url() + "/api", server.url() + "/intel");
		// The account must exist on the server before the app signs in with it.
		post("/api/user/register", "{\"username\":\"ann\",\"passwd\":\"pw\"}");
		AccountStore store = new AccountStore(app);
		store.saveAccount("ann", "pw");
		store.setAutoLogin(true);
		db = DatabaseHelper.getDataBaseHelper2(app);
		User user = new User();
		user.setId("ann");
		user.setHeight("170");
		user.setWeight("70");
		user.setIsEmpty(false);
		db.getUserDao().create(user);
		new OtherManager(app, db).saveOther(user, Other.Type.isFirst, "0");
		// the band's firmware 1.60 of maker channel 007, the server's 99
		BandStandIn.install(app).setVersions("1.60.007", "2.30.007");
		new BtDevDao(app, db).saveVersions(null, BandStandIn.MAC, null, null);
		// MyService is only created here, not started.
		service = Robolectric.buildService(MyService.class).create();
		main = Robolectric.buildActivity(Main4Activity.class).setup();
		idle(3000);
	}

	@After
	public void tearDown() {
		// Screens and service come down before the server they may still call, and the BLE
		// manager's shared instance is released last.
		main.destroy();
		service.destroy();
		server.stop();
		BleManager.getInstance(app).releaseInstance();
		OpenHelperManager.setHelper(null);
	}

	private void post(String path, String body) throws Exception {
		HttpURLConnection c = (HttpURLConnection) new URL(server.url() + path).openConnection();
		c.setDoOutput(true);
		OutputStream out = c.getOutputStream();
		out.write(body.getBytes("UTF-8"));
		out.close();
		// Reading the response code makes the request actually go out. The code itself is ignored.
		c.getResponseCode();
	}

	private void idle(int millis) throws InterruptedException {
		// Runs millis / 10 rounds, each sleeping 1 ms in real time and advancing the looper 10 ms.
		// idle(3000) is 300 rounds and 3 s of looper time, and any millis below 10 does nothing.
		for (int i = 0; i < millis / 10; i++) {
			Thread.sleep(1);
			shadowOf(app.getMainLooper()).idleFor(10, TimeUnit.MILLISECONDS);
		}
	}

	private String stored(Other.Type type) throws Exception {
		Other other = new OtherManager(app, db).findByType(type);
		// Null when no row of that type exists.
		return other == null ? null : other.getValue();
	}

	@Test
	public void newerFirmwareIsDownloadedAndItsMd5Accepted() throws Exception {
		new VersionManager(app, db).syncAll(null);
		idle(3000);

		// The downloaded file must match the served bytes exactly.
		assertArrayEquals(firmware, FileUtils.readFileToByteArray(new File(FileUtil.getDownloadDir(app), "iwan2EF.bin")));
		assertEquals("99", stored(Other.Type.netEf32Ver));
		// The stored md5 is the hex digest of the served bytes.
		assertEquals(DigestUtils.md5Hex(firmware), stored(Other.Type.netEf32VerMd5));

		// the band screen's check then offers the upgrade on the main screen
		BandSettingsFragment.isUpgrading = true;
		// With isUpgrading set first, the version reply leads to the upgrade offer dialog.
		AtCommands.sendVersion(app);
		idle(1000);
		AlertDialog offer = (AlertDialog) ShadowDialog.getLatestDialog();
		assertTrue(offer.isShowing());
		assertEquals("Version 99", ((TextView) offer.findViewById(R.id.upgrade_dialog_content)).getText().toString());
	}

	@Test
	public void fileWhoseMd5DiffersFromTheDescriptionIsRefused() throws Exception {
		// the file on the server changes once it has been described
		app.registerReceiver(new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				try {
					// Swapping the served bytes at this broadcast makes the fetched file's md5
					// differ from the described one.
					FileUtils.writeByteArrayToFile(served, "corrupted".getBytes());
				} catch (Exception e) {
					// onReceive cannot throw a checked exception, so the failure is rethrown
					// unchecked.
					throw new RuntimeException(e);
				}
			}
		}, new IntentFilter(SummaryFragment.ACTION_UPGRADE_BAND_ALERT));
		new VersionManager(app, db).syncAll(null);
		idle(3000);

		// The file is still written, but its version is not recorded.
		assertTrue(new File(FileUtil.getDownloadDir(app), "iwan2EF.bin").exists());
		assertNull(stored(Other.Type.netEf32Ver));
	}

	@Test
	public void serverNoticeIsShownOnceFromTheFirstRun() throws Exception {
		// a new install: the launcher's first run for the account
		db.getOtherDao().delete(db.getOtherDao().queryForAll());
		// Empties every Other row, isFirst included, and then runs StartActivity as on a fresh
		// install.
		Robolectric.buildActivity(StartActivity.class).setup();
		FileUtils.writeStringToFile(new File(files, "notice_3.txt"), "Service pause tonight", "UTF-8");
		new VersionManager(app, db).syncAll(null);
		idle(2000);
		Dialog notice = ShadowDialog.getLatestDialog();
		assertTrue(notice.isShowing());
		assertEquals("Service pause tonight", ((TextView) notice.findViewById(R.id.tv_title)).getText().toString());
		// The tick dismisses the notice.
		notice.findViewById(R.id.iv_tick).performClick();

		new VersionManager(app, db).syncAll(null);
		idle(2000);
		// A second sync with the same notice_3 must not show it again.
		assertFalse(notice.isShowing());

		FileUtils.writeStringToFile(new File(files, "notice_4.txt"), "Service is back", "UTF-8");
		new VersionManager(app, db).syncAll(null);
		idle(2000);
		// A new notice file reuses the same dialog and shows it again with the new text.
		assertTrue(notice.isShowing());
		assertEquals("Service is back", ((TextView) notice.findViewById(R.id.tv_title)).getText().toString());
	}

	/** The phone's download service: keeps the request and lists the file once it is fetched. */
	@Implements(DownloadManager.class)
	public static class SystemDownloads extends ShadowDownloadManager {
		/**
		 * Static so the test can read the id and set the file the shadow lists. While file is
		 * null, query returns an empty cursor.
		 */
		static long id;
		static File file;

		@Implementation
		protected long enqueue(DownloadManager.Request request) {
			// Records the id of the latest request so the test can fetch that request.
			return id = super.enqueue(request);
		}

		@Implementation
		protected Cursor query(DownloadManager.Query query) {
			// Offers only the local filename column.
			MatrixCursor cursor = new MatrixCursor(new String[] { DownloadManager.COLUMN_LOCAL_FILENAME });
			if (file != null) {
				cursor.addRow(new Object[] { file.getPath() });
			}
			return cursor;
		}
	}

	@Test
	@Config(shadows = SystemDownloads.class)
	public void newerAppIsOfferedDownloadedAndHandedToTheInstaller() throws Exception {
		byte[] apk = "iwan2 app 5".getBytes();
		FileUtils.writeByteArrayToFile(new File(files, "03_0_5.apk"), apk);
		// Maps .apk to the package archive type so the install intent gets that MIME type.
		shadowOf(MimeTypeMap.getSingleton()).addExtensionMimeTypeMapping("apk", "application/vnd.android.package-archive");
		new VersionManager(app, db).syncAll(null);
		idle(2000);
		Dialog offer = ShadowDialog.getLatestDialog();
		assertEquals("Version 5", ((TextView) offer.findViewById(R.id.tv_detailMessage)).getText().toString());
		// Accepting the offer enqueues the download through DownloadManager.
		offer.findViewById(R.id.positive_button).performClick();

		// the phone fetches the file it was asked for and tells it is done
		DownloadManager.Request request = ((SystemDownloads) Shadow.extract(app.getSystemService(Context.DOWNLOAD_SERVICE)))
				.getRequest(SystemDownloads.id);
		Uri uri = ((ShadowDownloadManager.ShadowRequest) Shadow.extract(request)).getUri();
		SystemDownloads.file = new File(app.getCacheDir(), uri.getLastPathSegment());
		FileUtils.copyURLToFile(new URL(uri.toString()), SystemDownloads.file);
		// The completion broadcast carries the recorded id.
		app.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE)
				.putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, SystemDownloads.id));
		idle(500);

		Intent install = null;
		// Drains every started activity and keeps the last ACTION_VIEW one.
		for (Intent started; (started = shadowOf(app).getNextStartedActivity()) != null; ) {
			install = Intent.ACTION_VIEW.equals(started.getAction()) ? started : install;
		}
		assertEquals("application/vnd.android.package-archive", install.getType());
		// The install intent's data path must point at the downloaded APK with the served bytes.
		assertArrayEquals(apk, FileUtils.readFileToByteArray(new File(install.getData().getPath())));
	}
}
