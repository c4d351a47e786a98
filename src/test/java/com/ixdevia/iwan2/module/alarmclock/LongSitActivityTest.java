/*
 * Drives the long-sit screen through Robolectric against a BandStandIn band linked to MyService.
 * It then checks what the band received and what a freshly opened screen shows. Setup signs in,
 * installs the band and links the service in that order, because link needs both the database and
 * the band. The test sets the switch, the interval and the start time through the screen's wheel
 * dialogs and leaves the screen. Only then does it read the band, so the setting is expected to be
 * sent on leaving.
 */
package com.ixdevia.iwan2.module.alarmclock;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.ixdevia.iwan2.BandTestSetup;
import com.ixdevia.iwan2.R;
import com.ixdevia.iwan2.common.app.service.MyService;
import com.ixdevia.iwan2.common.db.DatabaseHelper;
import com.ixdevia.wheel.widget.WheelView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import host.BandStandIn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LongSitActivityTest {

	private Context context;
	private BandStandIn band;
	private ServiceController<MyService> service;
	private ActivityController<LongSitActivity> controller;

	@Before
	public void setUp() throws Exception {
		context = RuntimeEnvironment.getApplication();
		// Runs the app's background tasks on the calling thread, so idling the looper is enough
		// for their results to appear.
		BandTestSetup.runTasksInline();
		DatabaseHelper db = BandTestSetup.signIn(context);
		band = BandStandIn.install(context);
		service = BandTestSetup.link(context, db, band);
	}

	@After
	public void tearDown() {
		controller.destroy();
		BandTestSetup.release(context, service);
	}

	private void idle() {
		// Advances the main looper by three seconds of fake time, so posted and delayed work such
		// as queued band writes runs.
		shadowOf(context.getMainLooper()).idleFor(Duration.ofSeconds(3));
	}

	private View dialog() {
		// Always returns the newest dialog, so each call made after opening a picker finds that
		// picker and not an earlier one.
		return ShadowDialog.getLatestDialog().getWindow().getDecorView();
	}

	@Test
	public void theSettingsReachTheBandAndSurviveReopening() {
		controller = Robolectric.buildActivity(LongSitActivity.class).setup();
		LongSitActivity sit = controller.get();
		sit.findViewById(R.id.long_sit_checkbox).performClick();
		sit.findViewById(R.id.long_sit_interval).performClick();
		((WheelView) dialog().findViewById(R.id.left_wheel)).setCurrentItem(1);
		// Interval wheel item 1 is expected to end up as "060" on the band and as "60 min" on the
		// screen.
		dialog().findViewById(R.id.dialog_ok).performClick();
		sit.findViewById(R.id.long_sit_start_time).performClick();
		((WheelView) dialog().findViewById(R.id.left_wheel)).setCurrentItem(9);
		((WheelView) dialog().findViewById(R.id.right_wheel)).setCurrentItem(30);
		// Start wheels 9 and 30 are expected to come out as "0930" on the band and as "09:30" on
		// the screen.
		dialog().findViewById(R.id.dialog_ok).performClick();
		// Pause, stop and destroy run in the system's order; the idle after them lets the send
		// finish before the band is read.
		controller.pause().stop().destroy();
		idle();
		assertEquals("060,0930,1700,1", band.getSetting("AT+SIT"));

		// The controller is reassigned here, so tearDown destroys this second screen, which must
		// show the stored values.
		controller = Robolectric.buildActivity(LongSitActivity.class).setup();
		LongSitActivity again = controller.get();
		assertTrue(((CheckBox) again.findViewById(R.id.long_sit_checkbox)).isChecked());
		assertEquals("09:30", ((TextView) again.findViewById(R.id.long_sit_start_time)).getText().toString());
		assertEquals("60 min", ((TextView) again.findViewById(R.id.long_sit_interval)).getText().toString());
	}
}
