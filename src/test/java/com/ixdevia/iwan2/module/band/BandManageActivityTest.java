/*
 * Exercises the band management screen against a BandStandIn band, reached through a MyService
 * instance that the test creates and registers for binding itself. Each test calls open, which
 * installs the band, may record it as bound, starts the service, checks the link state and then
 * opens the screen. The tests click through the screen's dialogs and sub-screens and check three
 * things: commands the band received, values held in the OtherManager store, and labels on the
 * screen. tearDown stops the screen, destroys the service and drops the BleManager and
 * OpenHelperManager singletons, so the next test starts fresh.
 */
package com.ixdevia.iwan2.module.band;

import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;
import android.widget.ViewAnimator;

import com.ixdevia.iwan2.BandTestSetup;
import com.ixdevia.iwan2.R;
import com.ixdevia.iwan2.common.app.service.MyService;
import com.ixdevia.iwan2.common.db.DatabaseHelper;
import com.ixdevia.iwan2.common.db.entity.Other;
import com.ixdevia.iwan2.common.sync.BtDevDao;
import com.ixdevia.iwan2.common.sync.OtherManager;
import com.ixdevia.wheel.widget.WheelView;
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
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import dolphin.tools.ble.BleManager;
import host.BandStandIn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class BandManageActivityTest {

	private Context context;
	private DatabaseHelper db;
	private BandStandIn band;
	private ServiceController<MyService> service;
	private ActivityController<BandManageActivity> controller;

	@Before
	public void setUp() throws Exception {
		context = RuntimeEnvironment.getApplication();
		BandTestSetup.runTasksInline();
		// Neither the band nor the service exists yet; open creates both for each test, so each
		// test can choose the band name and the bound state.
		db = BandTestSetup.signIn(context);
	}

	@After
	public void tearDown() {
		// controller is still null when a test never reached the screen.
		if (controller != null) {
			controller.pause().stop().destroy();
		}
		service.destroy();
		// Releases the BleManager singleton, so the next test does not reuse this test's instance.
		BleManager.getInstance(context).releaseInstance();
		// Clears the helper that OpenHelperManager holds, so the next signIn sets its own.
		OpenHelperManager.setHelper(null);
	}

	private void idle(int seconds) {
		shadowOf(context.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
	}

	/** The band, the connection service as the system binds it, and the band screen. */
	private BandManageActivity open(String bandName, boolean bound) throws Exception {
		band = BandStandIn.install(context, bandName, BandStandIn.MAC, 7);
		if (bound) {
			// Recording the MAC in the device table makes the service treat the band as bound and
			// connect. Without it the band stays unconnected, as the assertion below checks.
			new BtDevDao(context, db).saveVersions(null, BandStandIn.MAC, null, null);
		}
		// The test creates MyService itself and hands its binder to the shadow application. Any
		// bindService call for that component then receives this instance.
		service = Robolectric.buildService(MyService.class).create();
		shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
				new ComponentName(context, MyService.class), service.get().onBind(null));
		BandTestSetup.idle(context, 3000);
		// Precondition for every test: the band is connected exactly when it was recorded as
		// bound.
		assertEquals(bound, band.isConnected());
		controller = Robolectric.buildActivity(BandManageActivity.class).setup();
		idle(1);
		return controller.get();
	}

	private String stored(Other.Type type) throws Exception {
		// Returns null when no row of that type exists yet.
		Other other = new OtherManager(context, db).findOther(null, type);
		return other == null ? null : other.getValue();
	}

	private String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	private View dialog() {
		return ShadowDialog.getLatestDialog().getWindow().getDecorView();
	}

	@Test
	public void bindingFindsAndBondsTheBandThenTheScreenShowsItConnected() throws Exception {
		BandManageActivity activity = open(BandStandIn.NAME, false);
		// An unbound band starts with the missed_alert text.
		assertEquals(context.getString(R.string.missed_alert), text(activity.getWindow().getDecorView(), R.id.band_connect_bt_info_tv));

		activity.findViewById(R.id.band_connect_layout).performClick();
		idle(2);
		activity.findViewById(R.id.btn_band_connect_search).performClick();
		// Ten seconds of looper time let the search find the band, bond with it and store its MAC.
		idle(10);

		assertTrue(band.isConnected());
		assertTrue(band.getReceived().contains("AT+BOND"));
		assertEquals(BandStandIn.MAC, new BtDevDao(context, db).queryDevice(null).getMac());
		ViewAnimator state = (ViewAnimator) activity.findViewById(R.id.va_band_connect_container);
		// Once bonding completes, the container's current child is the enter-main button.
		assertEquals(R.id.btn_band_connect_enter_main, state.getCurrentView().getId());

		activity.onBackPressed();
		idle(1);
		assertEquals(context.getString(R.string.fiqa_connected), text(activity.getWindow().getDecorView(), R.id.band_connect_bt_info_tv));

		activity.findViewById(R.id.band_connect_layout).performClick();
		idle(1);
		activity.findViewById(R.id.btn_band_connect_enter_main).performClick();
		idle(1);
		assertTrue(activity.isFinishing());
	}

	@Test
	public void aBoundBandOutOfReachIsNotShownConnected() throws Exception {
		// A different MAC is recorded as bound, so the band at BandStandIn.MAC is never linked and
		// the label reads disconnected.
		new BtDevDao(context, db).saveVersions(null, "C8:0F:10:00:00:09", null, null);
		BandManageActivity activity = open(BandStandIn.NAME, false);
		assertEquals(context.getString(R.string.disconnected), text(activity.getWindow().getDecorView(), R.id.band_connect_bt_info_tv));
	}

	@Test
	public void powerOffIsSentToTheBand() throws Exception {
		// Opened as bound, so AT+OFF can reach the band after the confirm.
		BandManageActivity activity = open(BandStandIn.NAME, true);
		activity.findViewById(R.id.band_connect_disconnect_layout).performClick();
		dialog().findViewById(R.id.dialog_confirm).performClick();
		idle(2);
		assertTrue(band.getReceived().contains("AT+OFF"));
	}

	@Test
	public void handsUpAndLightSwitchesAreStoredAndSentButNotResentOnOpening() throws Exception {
		// A stored handsUp value of "3" must show as checked on opening, and must not be sent back
		// to the band.
		new OtherManager(context, db).saveOther(null, Other.Type.handsUp, "3");
		BandManageActivity activity = open("FITBANDF4-DISABLE", true);
		CheckBox handsUp = (CheckBox) activity.findViewById(R.id.band_connect_hands_up_check);
		CheckBox light = (CheckBox) activity.findViewById(R.id.band_connect_light_check);
		assertTrue(handsUp.isChecked());
		assertFalse(light.isChecked());
		// A null here means the band never received AT+HANDSUP while the screen opened.
		assertNull(band.getSetting("AT+HANDSUP"));
		assertEquals("3", stored(Other.Type.handsUp));

		handsUp.performClick();
		light.performClick();
		idle(2);

		// Unchecking hands-up sends and stores "0". Checking the light sends "3" as AT+TPCNT,
		// stores it under switchLight and sets the label to always_on.
		assertEquals("0", band.getSetting("AT+HANDSUP"));
		assertEquals("3", band.getSetting("AT+TPCNT"));
		assertEquals("0", stored(Other.Type.handsUp));
		assertEquals("3", stored(Other.Type.switchLight));
		assertEquals(context.getString(R.string.always_on), text(activity.getWindow().getDecorView(), R.id.band_connect_light_tv));
	}

	@Test
	public void handsUpScreenModeIsStoredAndSentWhenLeft() throws Exception {
		BandManageActivity activity = open(BandStandIn.NAME, true);
		activity.findViewById(R.id.band_connect_sleep_alarm_layout).performClick();
		idle(1);
		activity.findViewById(R.id.use_band_handsup_operate_select_mode_txt).performClick();
		((WheelView) dialog().findViewById(R.id.scrolltest)).setCurrentItem(1);
		// Wheel item 1 is expected to arrive as "3", both in AT+HANDSUP and in the store. The send
		// happens only after onBackPressed leaves the sub-screen.
		dialog().findViewById(R.id.dialog_confirm_btn).performClick();
		activity.onBackPressed();
		idle(2);

		assertEquals("3", band.getSetting("AT+HANDSUP"));
		assertEquals("3", stored(Other.Type.handsUp));
		assertEquals(context.getString(R.string.hand_raise_open), text(activity.getWindow().getDecorView(), R.id.band_connect_hands_up));
	}

	@Test
	public void sleepWindowIsSavedAndSentWhenLeft() throws Exception {
		BandManageActivity activity = open(BandStandIn.NAME, true);
		activity.findViewById(R.id.band_connect_goal_layout).performClick();
		idle(1);
		activity.findViewById(R.id.tv_sleep_start_set).performClick();
		((WheelView) dialog().findViewById(R.id.left_wheel)).setCurrentItem(23);
		((WheelView) dialog().findViewById(R.id.right_wheel)).setCurrentItem(5);
		// Start wheels 23 and 5 give "23:05". The end time is left untouched and is expected as
		// 07:30, so both the band and the store get "1,2305,0730".
		dialog().findViewById(R.id.dialog_ok).performClick();
		assertEquals("23:05", text(activity.getWindow().getDecorView(), R.id.tv_sleep_start_set));
		activity.onBackPressed();
		// The idle follows onBackPressed because the sleep window is sent on leaving.
		idle(2);

		assertEquals("1,2305,0730", band.getSetting("AT+SLPTIME"));
		assertEquals("1,2305,0730", stored(Other.Type.SlpTime));
		assertEquals("23:05~07:30", text(activity.getWindow().getDecorView(), R.id.band_connect_sleep_alarm_time));
	}

	@Test
	public void heartRateCorrectionShowsTheBandsResult() throws Exception {
		BandManageActivity activity = open(BandStandIn.NAME, true);
		activity.findViewById(R.id.band_connect_calibration_layout).performClick();
		idle(1);
		// Clicking help_text sends AT+CALDC, and the band's answer is shown in an alert dialog.
		activity.findViewById(R.id.help_text).performClick();
		idle(2);

		assertTrue(band.getReceived().contains("AT+CALDC"));
		Dialog result = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(result.isShowing());
		// Reads the message of the newest alert dialog, the same one just asserted as showing.
		assertEquals(context.getString(R.string.correct_success), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
	}
}
