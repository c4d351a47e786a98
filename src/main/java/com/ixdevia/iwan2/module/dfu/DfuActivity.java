/*
 * Drives one firmware upgrade from start to finish. onCreate reads the mode and the bound band's
 * MAC, registers the scan-start and progress receivers, and schedules the first scan after
 * SCAN_DELAY. startScan retries every 5 s until a scan starts. startUpgrade stops the scan and
 * hands the address and file path to DfuService. DfuService's local broadcasts reach
 * DfuProgressReceiver, and updateProgressBar turns the values into screen state, retries on errors
 * and finishes 2 s after the end. All scheduled work goes through one Handler, so onDestroy can
 * cancel it.
 */
package com.ixdevia.iwan2.module.dfu;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.view.WindowManager.LayoutParams;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ixdevia.iwan2.R;
import com.ixdevia.iwan2.common.band.BandModel;
import com.ixdevia.iwan2.common.band.DeviceMode;
import com.ixdevia.iwan2.common.db.DatabaseHelper;
import com.ixdevia.iwan2.common.sync.BtDevSync;
import com.ixdevia.iwan2.module.dfu2.FirmwareFileNames;
import com.ixdevia.iwan2.module.upgrade.FileUtil;
import com.ixdevia.iwan2.module.upgrade.UpdateManager;
import com.j256.ormlite.android.apptools.OpenHelperManager;

import dolphin.tools.util.LogUtil;

import java.sql.SQLException;

/**
 * Firmware upgrade over the band's own upgrade service (DfuService): once the band has restarted
 * into upgrade mode it is found by its advert, and the file of the model it advertises is sent.
 */
public class DfuActivity extends Activity {

	/** Time the band takes to restart into upgrade mode. */
	private static final long SCAN_DELAY = 3000;

	Context context;
	/** The bound band's MAC, then the address it advertises from in upgrade mode. */
	String deviceAddress;
	/**
	 * Guards startLeScan and stopLeScan so neither runs twice.
	 */
	boolean isScanning = false;
	/**
	 * A single callback instance, because stopLeScan must be given the same object startLeScan
	 * received.
	 */
	BluetoothAdapter.LeScanCallback leScanCallback = new BleScanCallback(this);

	private DeviceMode mode;
	/**
	 * Model code kept between calls, so startUpgrade(-1) can send again.
	 */
	private int model;
	private ProgressBar progressBar;
	private TextView statusText;
	private TextView progressText;
	private final Handler handler = new Handler();
	private final ScanStartReceiver scanReceiver = new ScanStartReceiver(this);
	private final DfuProgressReceiver progressReceiver = new DfuProgressReceiver(this);

	public static void start(Context context, DeviceMode mode) {
		Intent intent = new Intent(context, DfuActivity.class);
		// NEW_TASK lets a context that is not an activity start this screen.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.putExtra("mode", mode);
		context.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		// Keeps the screen on while this activity shows the upgrade.
		getWindow().setFlags(LayoutParams.FLAG_KEEP_SCREEN_ON, LayoutParams.FLAG_KEEP_SCREEN_ON);
		setContentView(R.layout.dfu1_activity_feature_dfu);
		progressBar = (ProgressBar) findViewById(R.id.progress_bar);
		statusText = (TextView) findViewById(R.id.textview_name);
		progressText = (TextView) findViewById(R.id.textview_progress);
		mode = (DeviceMode) getIntent().getSerializableExtra("mode");
		try {
			// On SQLException the address stays null and is later passed to DfuService as null.
			deviceAddress = new BtDevSync(this, DatabaseHelper.getDataBaseHelper2(this)).getMac();
		} catch (SQLException e) {
			LogUtil.error("" + e.getLocalizedMessage());
		} finally {
			// In finally, so the ORMLite helper is released whether the read succeeded or not.
			OpenHelperManager.releaseHelper();
		}
		// A global broadcast, unlike the progress receiver's local one; each is unregistered in
		// onDestroy through its own manager.
		registerReceiver(scanReceiver, new IntentFilter("action_start_service"));
		IntentFilter filter = new IntentFilter("com.ixdevia.iwan2.dfu.BROADCAST_PROGRESS");
		filter.addAction("com.ixdevia.iwan2.dfu.BROADCAST_ERROR");
		LocalBroadcastManager.getInstance(this).registerReceiver(progressReceiver, filter);
		// Delayed by SCAN_DELAY so scanning begins after the band has had time to restart.
		handler.postDelayed(new StartScanTask(this), SCAN_DELAY);
	}

	@Override
	protected void onDestroy() {
		// Drops pending scan, retry, reset and finish tasks so none runs after the activity is
		// gone.
		handler.removeCallbacksAndMessages(null);
		stopScan();
		unregisterReceiver(scanReceiver);
		LocalBroadcastManager.getInstance(this).unregisterReceiver(progressReceiver);
		super.onDestroy();
	}

	final void startScan() {
		BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
		if (adapter != null && adapter.isEnabled() && !isScanning) {
			// isScanning takes startLeScan's result, so a refused start counts as not scanning.
			isScanning = adapter.startLeScan(leScanCallback);
		}
		if (!isScanning) {
			// No adapter, Bluetooth off or a refused start all retry after 5 s, with no limit.
			handler.postDelayed(new RescanTask(this), 5000);
		}
	}

	private void stopScan() {
		if (isScanning) {
			// Cleared before the call, so a second stopScan does nothing.
			isScanning = false;
			BluetoothAdapter.getDefaultAdapter().stopLeScan(leScanCallback);
		}
	}

	/**
	 * Sends the file of this band model to the band; -1 sends it again to the model found before.
	 */
	final void startUpgrade(int model) {
		stopScan();
		if (model != -1) {
			this.model = model;
		}
		// Download directory plus the file name for the upgrade mode and this.model. A -1 before
		// any model was stored uses model code 0.
		String file = FileUtil.getDownloadDir(this)
				+ FirmwareFileNames.getFileName2(mode, BandModel.fromCode(this.model));
		Intent service = new Intent(this, DfuService.class);
		service.putExtra("com.ixdevia.iwan2.dfu.EXTRA_DEVICE_ADDRESS", deviceAddress);
		service.putExtra("com.ixdevia.iwan2.dfu.EXTRA_DEVICE_NAME", getString(R.string.dfu1_default_name));
		service.putExtra("com.ixdevia.iwan2.dfu.EXTRA_FILE_PATH", file);
		LogUtil.info("DfuService: address=" + deviceAddress + ", file=" + file);
		// An IntentService handles its intents one after another, so a second start runs only
		// after the first upload ends.
		startService(service);
	}

	/**
	 * Negative values are states (-1 connecting, -6 done), others a percentage; an error is
	 * retried up to UpdateManager.maxRetries times.
	 */
	final void updateProgressBar(int progress, boolean isError) {
		if (isError) {
			// maxRetries is shared through UpdateManager. Starting from 3, the first three errors
			// retry after 2 s; the fourth fails for good and restores the count to 3.
			if (UpdateManager.maxRetries > 0) {
				UpdateManager.maxRetries--;
				handler.postDelayed(new ResetProgressTask(this), 2000);
			} else {
				UpdateManager.maxRetries = 3;
				// dfuRunning is cleared on both final failure and success.
				UpdateManager.dfuRunning = false;
				statusText.setText(R.string.dfu_fail);
				handler.post(new ErrorNotifyTask(this));
				// The error notice is posted at once, and the activity closes 2 s later.
				handler.postDelayed(new FinishActivityTask(this), 2000);
			}
		} else if (progress == -6) {
			UpdateManager.maxRetries = 3;
			UpdateManager.dfuRunning = false;
			progressText.setVisibility(View.GONE);
			statusText.setText(R.string.dfu1_status_completed);
			handler.post(new ShowToastTask(this, getString(R.string.dfu1_status_completed)));
			handler.postDelayed(new FinishActivityTask(this), 2000);
		} else if (progress < 0) {
			progressBar.setIndeterminate(true);
			if (progress == -1) {
				statusText.setText(R.string.dfu1_status_connecting);
			}
		} else {
			progressBar.setIndeterminate(false);
			progressBar.setProgress(progress);
			progressText.setVisibility(View.VISIBLE);
			progressText.setText(progress + "%");
		}
	}
}
