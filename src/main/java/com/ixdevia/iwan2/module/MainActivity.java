/*
 * Main screen activity. It starts the band connection service, registers SyncBroadcastReceiver for
 * the case and sync actions, and places the summary and menu fragments. Static helpers build the
 * broadcasts that reach that receiver. The progress methods wrap the sliding-menu matte, and a
 * Handler runs delayed tasks and the close message. The database helper is taken in setupActivity
 * and released in onDestroy.
 */
package com.ixdevia.iwan2.module;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;

import com.ixdevia.iwan2.R;
import com.ixdevia.iwan2.common.app.activity.SlidingMenuActivity;
import com.ixdevia.iwan2.common.app.broadcastreceiver.BaseReceiver;
import com.ixdevia.iwan2.common.band.DeviceMode;
import com.ixdevia.iwan2.common.db.DatabaseHelper;
import com.ixdevia.iwan2.common.sync.BleSyncRunner;
import com.ixdevia.iwan2.connection.DeviceConnectionHelper;
import com.ixdevia.iwan2.module.main.WebFragment;
import com.ixdevia.iwan2.module.menu.MenuFragment;
import com.j256.ormlite.android.apptools.OpenHelperManager;

import dolphin.tools.ble.BleManager;
import dolphin.tools.ble.ConnectionState;
import dolphin.tools.util.ToastUtil;

/**
 * 主界面：内容区显示当天摘要，侧边栏显示菜单。The "case" broadcasts (ACTION_DIALOG) drive the
 * matte progress, the menu and the syncs through SyncBroadcastReceiver.
 */
public class MainActivity extends SlidingMenuActivity implements SyncListener, Handler.Callback {
	/**
	 * Three names for one action string, which setupActivity also registers.
	 */
	public static final String ACTION_DIALOG = "fitbnad1." + MainActivity.class.getName() + ".ACTION.dialog";
	public static final String ACTION_CASE = ACTION_DIALOG;
	public static final String MAIN_ACTIVITY_ACTION = ACTION_DIALOG;

	/** 同步中延后的升级 */
	public static DeviceMode pendingUpgrade;

	/**
	 * The handler is built with this as its callback, so plain messages land in handleMessage.
	 */
	final Handler handler = new Handler(this);
	long lastSyncTime;
	/**
	 * Set by onRetry while a sync is running.
	 */
	boolean syncPending;
	/**
	 * Set by the first back press and used by the next one to exit.
	 */
	boolean resetPending;
	private DatabaseHelper databaseHelper;
	private BaseReceiver syncReceiver = new SyncBroadcastReceiver(this);

	public static void start(Context context) {
		context.startActivity(new Intent(context, MainActivity.class));
	}

	public static void startWithHistory(Context context, boolean isLoadHistory) {
		Intent intent = new Intent(context, MainActivity.class);
		intent.putExtra("isLoadHistory", isLoadHistory);
		context.startActivity(intent);
	}

	/** 发送 case 广播，progress 与 title 可为空 */
	public static void sendCaseBroadcast(Context context, int mCase, Integer progress, String title) {
		Intent intent = new Intent(ACTION_DIALOG);
		intent.putExtra("case", mCase);
		// The progress extra is put only when it is non-null, so a receiver can tell that it is
		// missing. The title is always put and may be null.
		if (progress != null) {
			intent.putExtra("progress", progress.intValue());
		}
		intent.putExtra("title", title);
		context.sendBroadcast(intent);
	}

	/**
	 * This and the seven overloads below only forward to sendCaseBroadcast.
	 */
	public static void sendStateMessage(Context c, int mCase, Integer progress, String title) { sendCaseBroadcast(c, mCase, progress, title); }
	public static void sendBleCommand(Context c, int mCase, Integer progress, String title) { sendCaseBroadcast(c, mCase, progress, title); }
	public static void sendMessage(Context c, int mCase, Integer progress, String title) { sendCaseBroadcast(c, mCase, progress, title); }
	public static void sendAction(Context c, int mCase, Integer progress, String title) { sendCaseBroadcast(c, mCase, progress, title); }
	public static void sendCommand(Context c, int mCase, Integer progress, String title) { sendCaseBroadcast(c, mCase, progress, title); }
	public static void launch(Context c, int mCase, Integer progress, String title) { sendCaseBroadcast(c, mCase, progress, title); }
	public static void openMain(Context c, int mCase, Integer progress, String title) { sendCaseBroadcast(c, mCase, progress, title); }
	public static void start(Context c, int mCase, Integer progress, String title) { sendCaseBroadcast(c, mCase, progress, title); }

	/** 与服务器同步数据（case 259） */
	public static void startSync(Context context, boolean isSyn2Local, boolean isSyn2Net, boolean isLoadHistory,
			String startTime, String endTime) {
		Intent intent = new Intent(ACTION_DIALOG);
		// Case 259 carries the direction flags, the history flag and an optional time range.
		intent.putExtra("case", 259);
		intent.putExtra("isSyn2Local", isSyn2Local);
		intent.putExtra("isSyn2Net", isSyn2Net);
		intent.putExtra("isLoadHistory", isLoadHistory);
		intent.putExtra("startTime", startTime);
		intent.putExtra("endTime", endTime);
		context.sendBroadcast(intent);
	}

	public static void startUpgrade(Context context, DeviceMode mode) {
		WebFragment.sendDfuBroadcast(context, mode);
	}

	@Override
	public void setupActivity(Bundle savedInstanceState) {
		super.setupActivity(savedInstanceState);
		setBehindContentView(R.layout.main_menu_view);
		// Taken here and released in onDestroy; the getters below hand out this one instance.
		databaseHelper = DatabaseHelper.getDataBaseHelper2(this);
		// The band service finds and connects the bound band while the main screen is up.
		DeviceConnectionHelper.startService(this);
		IntentFilter filter = new IntentFilter(ACTION_DIALOG);
		// The same receiver also gets BleSyncRunner's sync action.
		filter.addAction(BleSyncRunner.ACTION_SYNC);
		registerReceiver(syncReceiver, filter);
		// Versions 1 and 2: the summary is this activity's own content.
		if (getClass() == MainActivity.class) {
			getSupportFragmentManager().beginTransaction().replace(R.id.c_fragment_container, new SummaryFragment())
					.replace(R.id.c_menu_fragment_container, new MenuFragment()).commit();
		}
		if (getIntent().getBooleanExtra("isLoadHistory", false)) {
			// Opened with isLoadHistory: pull to local only, with history and no time range.
			startSync(this, true, false, true, null, null);
		}
	}

	@Override
	protected void onDestroy() {
		// Receiver off first, then pending handler tasks dropped so none runs after destroy, then
		// the helper released.
		unregisterReceiver(syncReceiver);
		handler.removeCallbacksAndMessages(null);
		OpenHelperManager.releaseHelper();
		super.onDestroy();
	}

	public DatabaseHelper getDatabaseHelper() {
		return databaseHelper;
	}

	public DatabaseHelper getDbHelper() {
		return databaseHelper;
	}

	public DatabaseHelper getSyncDevice() {
		// Despite its name it returns the database helper.
		return databaseHelper;
	}

	/** 再次同步；同步进行中时排队，结束后由 SyncBroadcastReceiver 发起 */
	@Override
	public void onRetry() {
		if (BleSyncRunner.isSyncing) {
			// Only queued here; no sync is started.
			syncPending = true;
		} else if (ConnectionState.CONNECTED == BleManager.getInstance(this).connectionState) {
			// Case 17 with progress 0 goes out before the sync starts.
			sendCaseBroadcast(this, 17, Integer.valueOf(0), null);
			new BleSyncRunner(this, databaseHelper).sync(true, true);
		} else {
			// Neither syncing nor connected: only a toast.
			ToastUtil.showShortToast(this, getString(R.string.sync_band_disconnected));
		}
	}

	@Override
	public void openSidebar() {
		e().showMenu();
	}

	void dismissSliding() {
		e().showContent();
	}

	void showSyncResult() {
		setProgressVisible(false);
		ToastUtil.showShortToast(this, getString(R.string.Label_downloadSuccess));
	}

	void setProgressVisible(boolean visible) {
		setMatteVisible(visible);
		// Hiding also resets the matte progress to 0.
		if (!visible) {
			setMatteProgress(false, 0);
		}
	}

	void setProgressVisible(boolean visible, String text) {
		showMatte(visible, text);
	}

	void setProgressVisible(boolean visible, int progress) {
		setMatteProgress(visible, progress);
	}

	void setProgressVisible(boolean visible, int progress, String text) {
		setMatteProgressText(visible, progress, text);
		if (progress >= 100) {
			// At 100 or more, a ProgressCheckTask runs one second later.
			handler.postDelayed(new ProgressCheckTask(this), 1000L);
		}
	}

	boolean isProgressVisible() {
		// isShown is false if the layer or any ancestor is not visible.
		return findViewById(R.id.sliding_menu_template_matte_layer).isShown();
	}

	int getProgress() {
		return getMatteProgress();
	}

	/** 30 秒没有进度：关闭进度条 */
	@Override
	public boolean handleMessage(Message msg) {
		// Only what 1 closes the progress. Every message counts as handled.
		if (msg.what == 1) {
			setProgressVisible(false);
		}
		return true;
	}

	/** 返回：先收起菜单和进度，再按一次退出 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode != KeyEvent.KEYCODE_BACK) {
			return super.onKeyDown(keyCode, event);
		}
		// Each press does one thing, in this order: close the menu, hide the progress, exit when
		// armed, or arm.
		if (e().isMenuShowing()) {
			e().showContent();
		} else if (isProgressVisible()) {
			setProgressVisible(false);
		} else if (resetPending) {
			// Every screen of the app listens for this and closes.
			sendBroadcast(new Intent("fitbnad1.com.ixdevia.fitband.finish"));
		} else {
			// The first press arms the exit and posts ResetFlagTask 2 s later; a second press
			// before then sends the finish broadcast. Returning true keeps super from finishing
			// the activity.
			resetPending = true;
			ToastUtil.showShortToast(this, getString(R.string.main_exit));
			handler.postDelayed(new ResetFlagTask(this), 2000L);
		}
		return true;
	}
}
