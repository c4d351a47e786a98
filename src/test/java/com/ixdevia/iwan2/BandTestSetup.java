/*
 * Helpers a test calls in order: runTasksInline, signIn to get the database, link to start the
 * service and wait for the band, idle to let messages flow, and release at the end. They drive
 * Robolectric's paused main looper by hand and sleep briefly between steps so threads outside the
 * looper can run.
 */
package com.ixdevia.iwan2;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;

import com.ixdevia.iwan2.common.app.service.MyService;
import com.ixdevia.iwan2.common.db.DatabaseHelper;
import com.ixdevia.iwan2.common.db.entity.User;
import com.ixdevia.iwan2.common.sync.AccountStore;
import com.ixdevia.iwan2.common.sync.BtDevDao;
import com.ixdevia.iwan2.module.launch.AppStateInitializer;
import com.j256.ormlite.android.apptools.OpenHelperManager;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.sql.SQLException;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;

import dolphin.tools.ble.BleManager;
import host.BandStandIn;

/** Setup shared by the tests that reach the band stand-in through the app. */
public final class BandTestSetup {

	private BandTestSetup() {
	}

	/** AsyncTasks run at once on the calling thread. */
	public static void runTasksInline() {
		// Each task's work finishes before execute returns, so its results are ready without
		// waiting on a background executor.
		ShadowPausedAsyncTask.overrideExecutor(new Executor() {
			@Override
			public void execute(Runnable command) {
				command.run();
			}
		});
	}

	/** The app starts with its defaults and the account "tester" signed in; returns the app's database. */
	public static DatabaseHelper signIn(Context context) throws SQLException {
		AppStateInitializer.init();
		// The saved account name and the id of the user row created below are the same string.
		new AccountStore(context).saveAccount("tester", "secret");
		DatabaseHelper db = DatabaseHelper.getDataBaseHelper2(context);
		User user = new User();
		user.setId("tester");
		db.getUserDao().create(user);
		return db;
	}

	/**
	 * The band is bound and the connection service, started as the system would, links to it. Runs the
	 * main looper for 3 s, and on until the link is up, in steps that leave other threads time to run.
	 */
	public static ServiceController<MyService> link(Context context, DatabaseHelper db, BandStandIn band)
			throws SQLException, InterruptedException {
		// Stores the band's MAC as the bound device before the service is created, so the service
		// has a device to link to.
		new BtDevDao(context, db).saveVersions(null, BandStandIn.MAC, null, null);
		ServiceController<MyService> service = Robolectric.buildService(MyService.class).create();
		// At least 30 steps (3 s of looper time) and at most 300 (30 s); after the first 30 it
		// stops as soon as the band reports a connection.
		for (int i = 0; i < 300 && (i < 30 || !band.isConnected()); i++) {
			shadowOf(context.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS);
			Thread.sleep(10);
		}
		assertTrue(band.isConnected());
		return service;
	}

	/** Runs the main looper in small steps, leaving the band's and the sender's threads time to answer. */
	public static void idle(Context context, int millis) throws InterruptedException {
		// millis/10 steps of 10 ms each, so 255 runs 25 steps and anything under 10 runs none.
		for (int i = 0; i < millis / 10; i++) {
			Thread.sleep(1);
			shadowOf(context.getMainLooper()).idleFor(10, TimeUnit.MILLISECONDS);
		}
	}

	public static void release(Context context, ServiceController<MyService> service) {
		// The service is destroyed first, then the shared database helper and the BleManager
		// instance are released for the next test.
		service.destroy();
		OpenHelperManager.releaseHelper();
		BleManager.getInstance(context).releaseInstance();
	}
}
