/*
 * Feeds a firmware file through the upgrade dialog and DfuActivity to a BandStandIn band over
 * DfuService. It then checks that the band got the exact bytes and links again afterwards. Setup
 * mounts external storage for the file, signs in, installs the band and links it to MyService. The
 * test builds the activity and the service that Robolectric records as started itself, from the
 * intents the app sent, since Robolectric does not run them on its own.
 */
package com.ixdevia.iwan2.module.dfu;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;

import com.ixdevia.iwan2.BandTestSetup;
import com.ixdevia.iwan2.R;
import com.ixdevia.iwan2.common.app.service.MyService;
import com.ixdevia.iwan2.common.band.DeviceMode;
import com.ixdevia.iwan2.common.db.DatabaseHelper;
import com.ixdevia.iwan2.module.main.Main4Activity;
import com.ixdevia.iwan2.module.upgrade.FileUtil;
import com.ixdevia.iwan2.module.upgrade.UpdateManager;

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
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import host.BandStandIn;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The band's main chip takes its firmware over the band's upgrade service, from the upgrade dialog on. */
@RunWith(RobolectricTestRunner.class)
public class EfmUpgradeTest {

	private Context context;
	private DatabaseHelper db;
	private BandStandIn band;
	private ServiceController<MyService> service;
	private ActivityController<DfuActivity> screen;

	@Before
	public void setUp() throws Exception {
		context = RuntimeEnvironment.getApplication();
		// Marks storage as mounted, so the download directory can be written.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		db = BandTestSetup.signIn(context);
		band = BandStandIn.install(context);
		service = BandTestSetup.link(context, db, band);
	}

	@After
	public void tearDown() {
		if (screen != null) {
			screen.destroy();
		}
		BandTestSetup.release(context, service);
	}

	@Test
	public void theImageReachesTheBandInUpgradeModeAndTheUpgradeCompletes() throws Exception {
		byte[] image = new byte[1000];
		for (int i = 0; i < image.length; i++) {
			// Values wrap modulo 256: i=40 gives 280, stored as 24. A misplaced byte therefore
			// fails assertArrayEquals.
			image[i] = (byte) (i * 7);
		}
		// Placed under the file name and directory the upgrade reads for DeviceMode.upgradeEfm.
		FileUtils.writeByteArrayToFile(new File(FileUtil.getDownloadDir(context), "iwan2EF.bin"), image);

		AlertDialog dialog = new UpdateManager(context, db).showDefaultUpgradeDialog(context, false, DeviceMode.upgradeEfm);
		// The test shows the dialog itself before clicking ok.
		dialog.show();
		dialog.findViewById(R.id.upgrade_dialog_ok).performClick();
		Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(DfuActivity.class.getName(), started.getComponent().getClassName());
		screen = Robolectric.buildActivity(DfuActivity.class, started).setup();
		DfuActivity activity = screen.get();
		BandTestSetup.idle(context, 4000);
		// The screen must have sent BT+DEF before the upload service is started.
		assertTrue(band.getReceived().contains("BT+DEF"));
		Intent upload = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
		// The upload targets BandStandIn.UPGRADE_MAC, not the band's normal MAC.
		assertEquals(BandStandIn.UPGRADE_MAC, upload.getStringExtra("com.ixdevia.iwan2.dfu.EXTRA_DEVICE_ADDRESS"));
		// Created and started by hand from the recorded intent, with start id 1.
		Robolectric.buildService(DfuService.class, upload).create().startCommand(0, 1);
		BandTestSetup.idle(context, 3000);

		assertArrayEquals(image, band.getUpgradeImage());
		assertTrue(ShadowToast.showedToast(context.getString(R.string.dfu1_status_completed)));
		// The static flag is expected to be false once the upgrade has completed.
		assertFalse(UpdateManager.dfuRunning);
		assertTrue(activity.isFinishing());

		// the band is back in its normal mode: the service links it again by itself, and a sync reads it
		BandTestSetup.idle(context, 35000);
		assertTrue(band.isConnected());
		ActivityController<Main4Activity> main = Robolectric.buildActivity(Main4Activity.class).setup();
		// Only commands after this index count, so AT+DATA must come from this sync.
		int asked = band.getReceived().size();
		main.get().onRetry();
		BandTestSetup.idle(context, 3000);
		assertTrue(band.getReceived().subList(asked, band.getReceived().size()).contains("AT+DATA"));
		main.destroy();
	}
}
