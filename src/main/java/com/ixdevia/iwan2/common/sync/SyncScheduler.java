/*
 * Runs the repeating heart test upload and heart rate query cycle on a Handler, steered by
 * broadcasts of its own ACTION. A NEXT_SCHEDULE_TRIGGER message reads the stored interval and
 * calls HeartTestSync.syncHeartTests; the sync code then broadcasts NEXT_SCHEDULE_TRIGGER, which
 * handleIntent turns into another message after retryDelay, and on upload success also
 * RESET_SYNC_INTERVAL, which calls AtCommands.queryHeartRate at most once per syncInterval while
 * BLE is connected. start must run before any trigger arrives, since handleIntent uses the handler
 * it creates.
 */
package com.ixdevia.iwan2.common.sync;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Message;

import com.ixdevia.iwan2.log.AppLog;
import com.ixdevia.iwan2.common.api.ble.AtCommands;
import com.ixdevia.iwan2.common.app.broadcastreceiver.BaseReceiver;
import com.ixdevia.iwan2.common.db.DatabaseHelper;
import com.ixdevia.iwan2.common.db.entity.Other;
import com.ixdevia.iwan2.common.db.entity.Other.Type;
import com.j256.ormlite.android.apptools.OpenHelperManager;
import dolphin.tools.ble.BleManager;
import dolphin.tools.ble.ConnectionState;
import dolphin.tools.util.StringUtil;

public class SyncScheduler extends BaseReceiver implements Handler.Callback {

	public final static String ACTION = "fitbnad1."
			+ SyncScheduler.class.getName() + ".ACTION";

	public final static int NEXT_SCHEDULE_TRIGGER = 1;
	public final static int RESET_SYNC_INTERVAL = 2;
	private long syncInterval = 300000L;
	private final long retryDelay = 25000L;

	private Context context;
	private Handler handler;

	private boolean started = false;
	private long lastSyncTime;

	public void start() {
		if (!started) {
			context.registerReceiver(this, new IntentFilter(ACTION));
			handler = new Handler(this);
			// Backdating by the interval less one minute lets the first heart rate query pass
			// after one minute: with 300000 ms, lastSyncTime is now minus 240000, and handleIntent
			// needs more than 300000 elapsed, which means over 60000 ms after start.
			lastSyncTime = System.currentTimeMillis() - syncInterval
					+ 60000L;
			handler.sendEmptyMessage(NEXT_SCHEDULE_TRIGGER);
		}
		started = true;
	}

	public void stop() {
		if (started) {
			context.unregisterReceiver(this);
			started = false;
			if (handler != null) {
				handler.removeMessages(NEXT_SCHEDULE_TRIGGER);
			}
		}
	}

	public SyncScheduler(Context context) {
		this.context = context;
	}

	public synchronized static void sendTrigger(Context context, int key) {
		Intent intent = new Intent(ACTION);
		intent.putExtra("key", key);
		context.sendBroadcast(intent);
	}

	@Override
	public boolean handleMessage(Message msg) {
		switch (msg.what) {
		case NEXT_SCHEDULE_TRIGGER:
			try {
				DatabaseHelper dbHelper = DatabaseHelper.getDataBaseHelper2(context);
				OtherManager otherManager = new OtherManager(context, dbHelper);
				Other o = otherManager.findByType(Type.intelParam1);
				if (o != null && !StringUtil.isBlank(o.getValue())) {
					// stored value is in seconds
					int i = Integer.valueOf(o.getValue());
					// Only values above 300 seconds change the interval, e.g. "600" gives 600000
					// ms; smaller values keep the interval already in use.
					if (i > 0 && i > 300L) {
						syncInterval = i * 1000;
					}

				}

				HeartTestSync sync = new HeartTestSync(context, dbHelper);
				sync.syncHeartTests();
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				OpenHelperManager.releaseHelper();
			}
			break;
		}
		return false;
	}

	@Override
	public void handleIntent(Context context, Intent intent) {
		int key = intent.getIntExtra("key", 0);
		switch (key) {
		case NEXT_SCHEDULE_TRIGGER:
			// Removing the pending message first collapses several triggers into a single run 25
			// seconds after the last one.
			handler.removeMessages(NEXT_SCHEDULE_TRIGGER);
			handler.sendEmptyMessageDelayed(NEXT_SCHEDULE_TRIGGER, retryDelay);
			break;
		case RESET_SYNC_INTERVAL:
			AppLog.log("System.currentTimeMillis() = "
					+ System.currentTimeMillis() + " ; a = " + lastSyncTime
					+ " ; b = " + (System.currentTimeMillis() - lastSyncTime));
			if (System.currentTimeMillis() - lastSyncTime > syncInterval) {
				lastSyncTime = System.currentTimeMillis();
				if (ConnectionState.CONNECTED == BleManager
						.getInstance(context).connectionState) {
					AtCommands.queryHeartRate(context);
				}
			}
			break;
		}
		super.handleIntent(context, intent);
	}

}
