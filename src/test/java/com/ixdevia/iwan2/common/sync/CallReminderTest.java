/*
 * Checks that an incoming call from a stored contact makes the service push the caller's name to
 * the connected band, repeatedly while the phone rings and not after it goes idle. setUp signs in,
 * stores one contact with the number the test calls from, and binds and connects the band the same
 * way as the sync tests. The phone helper sends the phone-state broadcast the system would send,
 * always with that number.
 */
package com.ixdevia.iwan2.common.sync;

import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;

import com.ixdevia.iwan2.BandTestSetup;
import com.ixdevia.iwan2.common.app.service.MyService;
import com.ixdevia.iwan2.common.db.DatabaseHelper;
import com.ixdevia.iwan2.common.db.entity.Contacts;
import com.j256.ormlite.android.apptools.OpenHelperManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import java.util.Collections;
import java.util.concurrent.TimeUnit;

import dolphin.tools.ble.BleManager;
import host.BandStandIn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CallReminderTest {

	private Context context;
	private DatabaseHelper db;
	private BandStandIn band;
	private ServiceController<MyService> service;

	@Before
	public void setUp() throws Exception {
		context = RuntimeEnvironment.getApplication();
		db = BandTestSetup.signIn(context);
		Contacts alice = new Contacts();
		alice.setDisplayName("Alice");
		alice.setPhoneNumber("13800001234");
		// The number must match the one phone() sends, or there is no name to look up.
		db.getContactsDao().create(alice);
		band = BandStandIn.install(context);
		new BtDevDao(context, db).saveVersions(null, BandStandIn.MAC, null, null);
		service = Robolectric.buildService(MyService.class).create();
		// the service checks the bound band on a background task
		for (int i = 0; i < 300 && !band.isConnected(); i++) {
			shadowOf(context.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS);
			Thread.sleep(10);
		}
		assertTrue(band.isConnected());
	}

	@After
	public void tearDown() {
		service.destroy();
		OpenHelperManager.releaseHelper();
		BleManager.getInstance(context).releaseInstance();
	}

	private void idle(int seconds) {
		shadowOf(context.getMainLooper()).idleFor(seconds, TimeUnit.SECONDS);
	}

	private void phone(String state) {
		context.sendBroadcast(new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED)
				.putExtra(TelephonyManager.EXTRA_STATE, state)
				.putExtra(TelephonyManager.EXTRA_INCOMING_NUMBER, "13800001234"));
	}

	@Test
	public void callerNameGoesToTheBandWhileThePhoneRings() {
		phone(TelephonyManager.EXTRA_STATE_RINGING);
		// Seven seconds of ringing allow the push to go out more than once.
		idle(7);
		// The band keeps the last value set for AT+PUSH, here 0 and the contact's name.
		assertEquals("0,Alice", band.getSetting("AT+PUSH"));
		int pushes = Collections.frequency(band.getReceived(), "AT+PUSH=0,Alice");
		assertTrue("sent again while ringing", pushes >= 2);

		phone(TelephonyManager.EXTRA_STATE_IDLE);
		idle(13);
		// After 13 more seconds in the idle state the count is unchanged, so the repeating stops
		// when the ringing does.
		assertEquals(pushes, Collections.frequency(band.getReceived(), "AT+PUSH=0,Alice"));
	}
}
