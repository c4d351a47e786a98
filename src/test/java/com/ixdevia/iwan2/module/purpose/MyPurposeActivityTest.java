package com.ixdevia.iwan2.module.purpose;

import android.content.Context;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.ixdevia.iwan2.BandTestSetup;
import com.ixdevia.iwan2.R;
import com.ixdevia.iwan2.common.api.http.HttpApi;
import com.ixdevia.iwan2.common.api.http.HttpClient;
import com.ixdevia.iwan2.common.api.http.entity.callback.HttpCallback;
import com.ixdevia.iwan2.common.api.http.entity.request.Common;
import com.ixdevia.iwan2.common.api.http.entity.request.Register;
import com.ixdevia.iwan2.common.app.service.MyService;
import com.ixdevia.iwan2.common.db.DatabaseHelper;
import com.ixdevia.iwan2.common.sync.AimSyncManager;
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
import host.ServerStandIn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MyPurposeActivityTest {

	private Context context;
	private DatabaseHelper db;
	private BandStandIn band;
	private ServerStandIn server;
	private ServiceController<MyService> service;

	/** Keeps the server's answer; it comes through the main looper. */
	static class Answer extends HttpCallback {
		/**
		 * Stays null until onSuccess runs, and await polls for that.
		 */
		String data;

		Answer(Context context) {
			super(context);
		}

		@Override
		public void onSuccess(Context context, String data) {
			this.data = data;
		}
	}

	@Before
	public void setUp() throws Exception {
		context = RuntimeEnvironment.getApplication();
		BandTestSetup.runTasksInline();
		server = new ServerStandIn(0, null);
		server.start();
		HttpClient.setServers(server.url() + "/api", server.url() + "/intel");
		Register register = new Register();
		register.setUsername("tester");
		register.setPasswd("secret");
		Answer registered = new Answer(context);
		HttpClient.register(context, register, registered);
		// The goals are uploaded for this user, so the registration must reach the server before
		// anything is sent.
		await(registered);

		db = BandTestSetup.signIn(context);
		band = BandStandIn.install(context);
		service = BandTestSetup.link(context, db, band);
	}

	@After
	public void tearDown() {
		BandTestSetup.release(context, service);
		server.stop();
	}

	/**
	 * Runs three seconds of main-looper time so that posted band writes and database saves finish.
	 */
	private void idle() {
		shadowOf(context.getMainLooper()).idleFor(Duration.ofSeconds(3));
	}

	/**
	 * Polls up to 500 times with 10 ms sleeps, about five seconds, idling the looper so the
	 * callback can run, then fails if no data came.
	 */
	private void await(Answer answer) throws InterruptedException {
		for (int i = 0; i < 500 && answer.data == null; i++) {
			shadowOf(context.getMainLooper()).idle();
			Thread.sleep(10);
		}
		assertTrue(answer.data != null);
	}

	/**
	 * Looks up the latest dialog on each call, because each option click opens a new picker.
	 */
	private View dialog() {
		return ShadowDialog.getLatestDialog().getWindow().getDecorView();
	}

	@Test
	public void chosenGoalsAreStoredSentToTheBandAndToTheServer() throws Exception {
		ActivityController<MyPurposeActivity> controller = Robolectric.buildActivity(MyPurposeActivity.class).setup();
		MyPurposeActivity purpose = controller.get();
		purpose.findViewById(R.id.sport_option_layout).performClick();
		((WheelView) dialog().findViewById(R.id.hour_wheel)).setCurrentItem(6);
		dialog().findViewById(R.id.confirm_button).performClick();
		purpose.findViewById(R.id.sleep_option_layout).performClick();
		((WheelView) dialog().findViewById(R.id.hour_wheel)).setCurrentItem(1);
		((WheelView) dialog().findViewById(R.id.minute_wheel)).setCurrentItem(30);
		dialog().findViewById(R.id.confirm_button).performClick();
		// The checks below run only after the screen is torn down and the looper has idled.
		controller.pause().stop().destroy();
		idle();

		AimSyncManager aims = new AimSyncManager(context, db);
		assertEquals("12000", aims.getSportAim().getValue());
		assertEquals("450", aims.getSleepAim().getValue());
		// The band receives the sport goal as its AT+DEST setting.
		assertEquals("12000", band.getSetting("AT+DEST"));
		// the upload marks both goals synced when the server has them
		for (int i = 0; i < 500 && !aims.getSportAim().getSync(); i++) {
			shadowOf(context.getMainLooper()).idle();
			Thread.sleep(10);
		}
		// The loop waits on the sport flag only, so the sleep flag is expected to be set by then
		// as well.
		assertTrue(aims.getSleepAim().getSync());
		Common common = new Common();
		common.setUsername("tester");
		Answer onServer = new Answer(context);
		// A fresh request reads the user's record back, showing that the server holds both goals,
		// not only the local rows.
		HttpApi.requestCommon(context, common, onServer);
		await(onServer);
		JSONObject stored = JSON.parseObject(onServer.data);
		assertEquals("12000", stored.getString("sportAim"));
		assertEquals("450", stored.getString("sleepAim"));
	}
}
