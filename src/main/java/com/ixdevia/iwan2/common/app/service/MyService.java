/*
 * An Android service whose onCreate sets up BLE and one database helper, then starts the band
 * connection manager and four listeners. onDestroy stops each of them and releases the helper.
 * Other components start the service with start() or bind to it with bind(), and check isReady()
 * before using the manager.
 */
package com.ixdevia.iwan2.common.app.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.ixdevia.fitband.core.common.device.ble.BleEnvironment;
import com.ixdevia.iwan2.common.app.broadcastreceiver.SyncReceiver;
import com.ixdevia.iwan2.common.ble.model.BandSyncFlag;
import com.ixdevia.iwan2.common.db.DatabaseHelper;
import com.ixdevia.iwan2.common.sync.CallReminder;
import com.ixdevia.iwan2.common.sync.SyncScheduler;
import com.ixdevia.iwan2.common.sync.SyncSoundPlayer;
import com.j256.ormlite.android.apptools.OpenHelperManager;

/**
 * The band connection service: while it runs, BandSyncFlag keeps the phone connected to the
 * bound band, and the sync requests, heart-test schedule, call reminder and sync sound listen.
 */
public class MyService extends Service {

	private final ServiceBinder binder = new ServiceBinder(this);
	private BandSyncFlag manager;
	private SyncReceiver syncReceiver;
	private SyncScheduler scheduler;
	private CallReminder callReminder;
	private SyncSoundPlayer soundPlayer;

	@Override
	public void onCreate() {
		super.onCreate();
		// BleEnvironment is initialised first, before BandSyncFlag's constructor fetches the
		// BleManager.
		BleEnvironment.init(this);
		// One helper is shared by BandSyncFlag and CallReminder, and onDestroy releases it through
		// OpenHelperManager.
		DatabaseHelper dbHelper = DatabaseHelper.getDataBaseHelper2(this);
		manager = new BandSyncFlag(getApplicationContext(), dbHelper);
		manager.start();
		syncReceiver = new SyncReceiver(this);
		syncReceiver.register();
		scheduler = new SyncScheduler(this);
		scheduler.start();
		callReminder = new CallReminder(this, dbHelper);
		callReminder.register();
		soundPlayer = new SyncSoundPlayer(this);
		soundPlayer.start();
	}

	@Override
	public void onDestroy() {
		// release() stops scans and unregisters the manager's receiver. Setting manager to null
		// makes isReady() false.
		manager.release();
		manager = null;
		syncReceiver.unregister();
		scheduler.stop();
		callReminder.unregister();
		soundPlayer.stop();
		// The helper is released last, after the listeners above have stopped using it.
		OpenHelperManager.releaseHelper();
		super.onDestroy();
	}

	@Override
	public IBinder onBind(Intent intent) {
		return binder;
	}

	/** True once the connection manager runs. */
	public boolean isReady() {
		return manager != null;
	}

	public static void start(Context context) {
		context.startService(new Intent(context, MyService.class));
	}

	public static void bind(Context context, ServiceConnection connection) {
		// BIND_AUTO_CREATE creates the service when it is not running, so binding alone runs
		// onCreate.
		context.bindService(new Intent(context, MyService.class), connection, Context.BIND_AUTO_CREATE);
	}

	public static void unbind(Context context, ServiceConnection connection) {
		// The connection must be one that was bound; unbindService throws when it is not
		// registered.
		context.unbindService(connection);
	}
}
