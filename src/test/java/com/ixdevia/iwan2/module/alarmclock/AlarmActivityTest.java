/*
 * Walks the alarm flow from the alert hub to the alarm screen, then checks the result in the
 * database, on the band and back on the hub. setUp signs in and links a band through the service.
 * The test switches the alarm on in the hub and opens AlarmActivity with the intent the hub
 * started. It then sets the time, interval and repeat through dialogs and pauses the screen.
 * tearDown destroys both activities, which the test must have built, before releasing the service.
 */
package com.ixdevia.iwan2.module.alarmclock;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.ixdevia.iwan2.BandTestSetup;
import com.ixdevia.iwan2.R;
import com.ixdevia.iwan2.common.app.service.MyService;
import com.ixdevia.iwan2.common.db.DatabaseHelper;
import com.ixdevia.iwan2.common.sync.SettingSync;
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
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AlarmActivityTest {

	private Context context;
	private DatabaseHelper db;
	private BandStandIn band;
	private ServiceController<MyService> service;
	/**
	 * Built by the test rather than setUp, and destroyed in tearDown along with controller.
	 */
	private ActivityController<AlertActivity> hub;
	private ActivityController<AlarmActivity> controller;

	@Before
	public void setUp() throws Exception {
		context = RuntimeEnvironment.getApplication();
		BandTestSetup.runTasksInline();
		db = BandTestSetup.signIn(context);
		band = BandStandIn.install(context);
		service = BandTestSetup.link(context, db, band);
	}

	@After
	public void tearDown() {
		controller.destroy();
		hub.destroy();
		BandTestSetup.release(context, service);
	}

	private void idle() {
		// Three seconds of simulated time let the save and the command to the band run.
		shadowOf(context.getMainLooper()).idleFor(Duration.ofSeconds(3));
	}

	/**
	 * Sets up to two wheels in the latest dialog, skipping any wheel whose id is 0, and returns
	 * the content so the caller can press more views before OK.
	 */
	private View confirm(int wheel1, int item1, int wheel2, int item2) {
		Dialog dialog = ShadowDialog.getLatestDialog();
		View content = dialog.getWindow().getDecorView();
		if (wheel1 != 0) {
			((WheelView) content.findViewById(wheel1)).setCurrentItem(item1);
		}
		if (wheel2 != 0) {
			((WheelView) content.findViewById(wheel2)).setCurrentItem(item2);
		}
		return content;
	}

	@Test
	public void anAlarmSetFromTheHubIsStoredAndSentToTheBand() throws Exception {
		hub = Robolectric.buildActivity(AlertActivity.class).setup();
		TextView state = (TextView) hub.get().findViewById(R.id.alert_alarm_state);
		assertEquals("Off", state.getText().toString());
		((CheckBox) hub.get().findViewById(R.id.alert_alarm_switch)).performClick();
		assertEquals("On", state.getText().toString());
		hub.get().findViewById(R.id.alert_alarm_layout).performClick();
		Intent next = shadowOf(hub.get()).getNextStartedActivity();
		assertEquals(AlarmActivity.class.getName(), next.getComponent().getClassName());
		// Paused so it can be resumed later and refresh from the saved alarm.
		hub.pause();

		controller = Robolectric.buildActivity(AlarmActivity.class, next).setup();
		AlarmActivity alarm = controller.get();
		alarm.findViewById(R.id.alarm_time).performClick();
		// Items 6 and 30 pick 06:30 as the alarm time.
		confirm(R.id.left_wheel, 6, R.id.right_wheel, 30).findViewById(R.id.dialog_ok).performClick();
		alarm.findViewById(R.id.alarm_interval).performClick();
		// Only the left wheel of the interval dialog is set; item 2 gives the 20-minute span shown
		// as 06:10-06:30.
		confirm(R.id.left_wheel, 2, 0, 0).findViewById(R.id.dialog_ok).performClick();
		alarm.findViewById(R.id.alarm_repeat_layout).performClick();
		View repeat = confirm(0, 0, 0, 0);
		// Ticking repeat_check_2 sets the second place of the repeat field, seen as 0100000 in the
		// stored value.
		repeat.findViewById(R.id.repeat_check_2).performClick();
		repeat.findViewById(R.id.dialog_ok).performClick();
		assertEquals("06:10-06:30", alarm.alarmTimeText.getText().toString());
		assertEquals(View.VISIBLE, alarm.findViewById(R.id.alarm_repeat_2).getVisibility());
		// The checks follow the pause and a 3-second idle, so the save and the send have both run
		// by then.
		controller.pause();
		idle();

		// The same value is stored locally and set on the band: time 0630, span 20, the repeat
		// days and a trailing 1.
		assertEquals("0630,20,0100000,1", new SettingSync(context, db).getAlarm());
		assertEquals("0630,20,0100000,1", band.getSetting("AT+ALARM"));
		hub.resume();
		// After resuming, the hub shows the new time.
		assertEquals("06:30", ((TextView) hub.get().findViewById(R.id.alert_alarm_time)).getText().toString());
	}
}
