/*
 * Checks which phone notifications NotificationFetcherService1 passes on to a BandStandIn band, as
 * set by the master switch and the per-app rows of the PushRemindFragment inside
 * AppMsgManageActivity. Setup installs two packages so they can appear as rows, grants
 * notification access through the secure listeners setting, links the band to MyService, and opens
 * the screen before looking up the fragment. Each forward call hands one notification to the
 * fetcher and returns the band's running total. The assertions therefore compare totals that rise
 * by one only when a notification got through.
 */
package com.ixdevia.iwan2.module.alarmclock.pushremind;

import android.app.Dialog;
import android.app.Notification;
import android.content.ComponentName;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.provider.Settings;
import android.widget.CheckBox;
import android.widget.TextView;

import com.ixdevia.iwan2.BandTestSetup;
import com.ixdevia.iwan2.R;
import com.ixdevia.iwan2.common.app.service.MyService;
import com.ixdevia.iwan2.common.app.service.NotificationFetcherService1;
import com.ixdevia.iwan2.common.db.DatabaseHelper;
import com.ixdevia.iwan2.module.alarmclock.AppMsgManageActivity;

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
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PushRemindFragmentTest {

	private Context context;
	private BandStandIn band;
	private ServiceController<MyService> service;
	private ActivityController<AppMsgManageActivity> controller;
	private PushRemindFragment fragment;
	private NotificationFetcherService1 fetcher;

	@Before
	public void setUp() throws Exception {
		context = RuntimeEnvironment.getApplication();
		BandTestSetup.runTasksInline();
		DatabaseHelper db = BandTestSetup.signIn(context);
		// These are installed before the screen opens, so its list can include them as rows.
		install("com.example.chat", "Chat");
		install("com.android.contacts", "Contacts");
		// Lists the fetcher's component as an enabled listener, which the screen reads as access
		// granted; the second test clears this again.
		Settings.Secure.putString(context.getContentResolver(), "enabled_notification_listeners",
				new ComponentName(context, NotificationFetcherService1.class).flattenToString());
		band = BandStandIn.install(context);
		service = BandTestSetup.link(context, db, band);
		controller = Robolectric.buildActivity(AppMsgManageActivity.class).setup();
		AppMsgManageActivity activity = controller.get();
		// Lets the fragment's list load before tap reads the adapter.
		idle();
		fragment = (PushRemindFragment) activity.getSupportFragmentManager()
				.findFragmentById(R.id.activity_push_remind_fragment);
		// Set up directly, so the tests can call forwardNotification without the system posting
		// anything.
		fetcher = Robolectric.setupService(NotificationFetcherService1.class);
	}

	@After
	public void tearDown() {
		controller.destroy();
		BandTestSetup.release(context, service);
	}

	private void idle() {
		shadowOf(context.getMainLooper()).idleFor(Duration.ofSeconds(3));
	}

	private void install(String pkg, String label) {
		// Only the package name and the label are filled; the row's label comes from
		// nonLocalizedLabel.
		PackageInfo info = new PackageInfo();
		info.packageName = pkg;
		info.applicationInfo = new ApplicationInfo();
		info.applicationInfo.packageName = pkg;
		info.applicationInfo.nonLocalizedLabel = label;
		shadowOf(context.getPackageManager()).installPackage(info);
	}

	/** Taps the row's switch of this package, as bound by the list's adapter. */
	private void tap(String pkg) {
		// Builds a fresh row view for each matching row and clicks its toggle. A package that is
		// not listed clicks nothing, and a package listed twice would be toggled twice.
		for (int i = 0; i < fragment.adapter.getCount(); i++) {
			if (pkg.equals(((AppItem) fragment.adapter.getItem(i)).packageInfo.packageName)) {
				fragment.adapter.getView(i, null, null).findViewById(R.id.toggle).performClick();
			}
		}
		idle();
	}

	private int forward(String pkg, String text) {
		Notification notification = new Notification();
		notification.tickerText = text;
		fetcher.forwardNotification(context, pkg, notification);
		idle();
		// This is the total count since setup, not the count for this one call.
		return band.getNotifications().size();
	}

	@Test
	public void onlyTheAppsSwitchedOnReachTheBand() {
		((CheckBox) fragment.toggle).performClick();
		// Lets the master switch's change settle before any row is tapped.
		idle();
		tap("com.example.chat");
		assertEquals(1, forward("com.example.chat", "see you"));
		// Element 2 of the band's record holds the ticker text.
		assertEquals("see you", band.getNotifications().get(0)[2]);
		// The incallui package has no row of its own; the Contacts row governs it, so its
		// notification is dropped until that row is on.
		assertEquals("a call follows the phone row, still off", 1, forward("com.android.incallui", "Bob"));
		tap("com.android.contacts");
		assertEquals(2, forward("com.android.incallui", "Bob"));

		// A second tap switches the Chat row off, so the total stays at 2.
		tap("com.example.chat");
		assertEquals("switched off", 2, forward("com.example.chat", "again"));
		((CheckBox) fragment.toggle).performClick();
		idle();
		// With the master switch off, nothing gets through, not even calls governed by the
		// Contacts row that is still on.
		assertEquals("master switch off", 2, forward("com.android.incallui", "Bob"));
	}

	@Test
	public void switchingOnWithoutNotificationAccessPromptsForTheSettings() {
		// An empty listener list means no access, so switching on must show a prompt instead.
		Settings.Secure.putString(context.getContentResolver(), "enabled_notification_listeners", "");
		((CheckBox) fragment.toggle).performClick();
		idle();
		Dialog prompt = ShadowDialog.getLatestDialog();
		assertTrue(prompt.isShowing());
		assertEquals(context.getString(R.string.push_read_tip), ((TextView) prompt.findViewById(R.id.title)).getText().toString());
		assertEquals(context.getString(R.string.push_read_alert), ((TextView) prompt.findViewById(R.id.message)).getText().toString());
		TextView settings = (TextView) prompt.findViewById(R.id.button_center);
		assertEquals(context.getString(R.string.setting), settings.getText().toString());
		settings.performClick();
		// The settings button both dismisses the prompt and starts the notification-listener
		// settings screen, which is read back from the shadow application.
		assertFalse(prompt.isShowing());
		assertEquals(Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS,
				shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getAction());
	}
}
