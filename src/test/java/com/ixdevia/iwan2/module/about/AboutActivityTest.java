package com.ixdevia.iwan2.module.about;

import android.content.Context;
import android.widget.TextView;

import com.ixdevia.iwan2.R;
import com.ixdevia.iwan2.common.app.service.MyService;
import com.ixdevia.iwan2.common.db.DatabaseHelper;
import com.ixdevia.iwan2.common.db.entity.User;
import com.ixdevia.iwan2.common.sync.AccountStore;
import com.ixdevia.iwan2.common.sync.BtDevDao;
import com.ixdevia.iwan2.module.launch.AppStateInitializer;
import com.j256.ormlite.android.apptools.OpenHelperManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.time.Duration;
import java.util.concurrent.Executor;

import dolphin.tools.ble.BleManager;
import host.BandStandIn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AboutActivityTest {

	private Context context;
	private ServiceController<MyService> service;

	@Before
	public void setUp() throws Exception {
		context = RuntimeEnvironment.getApplication();
		ShadowPausedAsyncTask.overrideExecutor(new Executor() {
			@Override
			public void execute(Runnable command) {
				command.run();
			}
		});
		AppStateInitializer.init();
		new AccountStore(context).saveAccount("tester", "secret");
		DatabaseHelper db = DatabaseHelper.getDataBaseHelper2(context);
		User user = new User();
		user.setId("tester");
		db.getUserDao().create(user);
		BandStandIn band = BandStandIn.install(context);
		band.setVersions("123,60,3", "230,30,1");
		new BtDevDao(context, db).saveVersions(null, BandStandIn.MAC, null, null);
		service = Robolectric.buildService(MyService.class).create();
		shadowOf(context.getMainLooper()).idleFor(Duration.ofSeconds(3));
		assertTrue(band.isConnected());
	}

	@After
	public void tearDown() {
		service.destroy();
		OpenHelperManager.releaseHelper();
		BleManager.getInstance(context).releaseInstance();
	}

	@Test
	public void showsTheAppVersionAndTheVersionsTheBandReported() {
		ActivityController<AboutActivity> controller = Robolectric.buildActivity(AboutActivity.class).setup();
		AboutActivity about = controller.get();
		assertEquals("Version 1.0", ((TextView) about.findViewById(R.id.tv_software_version)).getText().toString());
		assertEquals("Core firmware 1.2.3\nBluetooth firmware 2.3.0",
				((TextView) about.findViewById(R.id.tv_firmware_version)).getText().toString());
		controller.destroy();
	}
}
