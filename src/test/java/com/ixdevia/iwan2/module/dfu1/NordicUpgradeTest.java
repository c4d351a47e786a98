package com.ixdevia.iwan2.module.dfu1;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;

import com.ixdevia.iwan2.BandTestSetup;
import com.ixdevia.iwan2.R;
import com.ixdevia.iwan2.common.app.service.MyService;
import com.ixdevia.iwan2.common.band.DeviceMode;
import com.ixdevia.iwan2.common.db.DatabaseHelper;
import com.ixdevia.iwan2.module.upgrade.FileUtil;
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
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import host.BandStandIn;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A GrandC band's Bluetooth chip takes its firmware over Nordic DFU, from the upgrade dialog on. */
@RunWith(RobolectricTestRunner.class)
public class NordicUpgradeTest {

	private Context context;
	private DatabaseHelper db;
	private BandStandIn band;
	private ServiceController<MyService> service;
	private ActivityController<DfuActivity> screen;

	@Before
	public void setUp() throws Exception {
		context = RuntimeEnvironment.getApplication();
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		db = BandTestSetup.signIn(context);
		band = BandStandIn.install(context, "GrandC", BandStandIn.MAC, 21);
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
	public void theImageReachesTheBandInItsBootloaderAndTheUpgradeCompletes() throws Exception {
		byte[] image = new byte[1000];
		for (int i = 0; i < image.length; i++) {
			image[i] = (byte) (i * 7);
		}
		ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(new File(FileUtil.getDownloadDir(context), "iwan2DFU.zip")));
		zip.putNextEntry(new ZipEntry("application.bin"));
		zip.write(image);
		zip.close();

		AlertDialog dialog = new UpdateManager(context, db).showDefaultUpgradeDialog(context, false, DeviceMode.upgradeNordic);
		dialog.show();
		dialog.findViewById(R.id.upgrade_dialog_ok).performClick();
		Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(DfuActivity.class.getName(), started.getComponent().getClassName());
		screen = Robolectric.buildActivity(DfuActivity.class, started).setup();
		DfuActivity activity = screen.get();
		BandTestSetup.idle(context, 1000);
		assertTrue(band.getReceived().contains("BT+DFU"));
		// the user switches Bluetooth off and on: the upgrade screen then looks for the band
		band.switchBluetooth(context, false);
		band.switchBluetooth(context, true);
		BandTestSetup.idle(context, 4000);
		Intent upload = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
		assertEquals(BandStandIn.UPGRADE_MAC, upload.getStringExtra("no.nordicsemi.android.dfu.extra.EXTRA_DEVICE_ADDRESS"));
		Robolectric.buildService(DfuBaseService.class, upload).create().startCommand(0, 1);
		BandTestSetup.idle(context, 3000);

		assertArrayEquals(image, band.getUpgradeImage());
		assertTrue(ShadowToast.showedToast(context.getString(R.string.dfu1_status_completed)));
		assertFalse(UpdateManager.dfuRunning);
		assertTrue(activity.isFinishing());
	}
}
