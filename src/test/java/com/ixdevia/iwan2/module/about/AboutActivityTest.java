/*
 * Checks that the about screen shows the app version and the firmware versions the band reported.
 * setUp signs in, installs a band with set version strings and links it through the service, so
 * the versions are read before the activity opens. tearDown releases the service through
 * BandTestSetup.
 */
package com.ixdevia.iwan2.module.about;

import android.content.Context;
import android.widget.TextView;

import com.ixdevia.iwan2.BandTestSetup;
import com.ixdevia.iwan2.R;
import com.ixdevia.iwan2.common.app.service.MyService;
import com.ixdevia.iwan2.common.db.DatabaseHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;

import host.BandStandIn;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class AboutActivityTest {

	private Context context;
	private ServiceController<MyService> service;

	@Before
	public void setUp() throws Exception {
		context = RuntimeEnvironment.getApplication();
		BandTestSetup.runTasksInline();
		DatabaseHelper db = BandTestSetup.signIn(context);
		BandStandIn band = BandStandIn.install(context);
		// The first field of each value, 123 and 230, shows as 1.2.3 and 2.3.0 below; the other
		// fields do not appear on screen.
		band.setVersions("123,60,3", "230,30,1");
		service = BandTestSetup.link(context, db, band);
	}

	@After
	public void tearDown() {
		BandTestSetup.release(context, service);
	}

	@Test
	public void showsTheAppVersionAndTheVersionsTheBandReported() {
		// setup() creates, starts and resumes the activity, so its views are filled before they
		// are read.
		ActivityController<AboutActivity> controller = Robolectric.buildActivity(AboutActivity.class).setup();
		AboutActivity about = controller.get();
		assertEquals("Version 1.0", ((TextView) about.findViewById(R.id.tv_software_version)).getText().toString());
		assertEquals("Core firmware 1.2.3\nBluetooth firmware 2.3.0",
				((TextView) about.findViewById(R.id.tv_firmware_version)).getText().toString());
		controller.destroy();
	}
}
