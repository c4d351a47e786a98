/*
 * Runs the band pairing screen. It binds to MyService, scans for bands over BLE and, if none are
 * found, over classic Bluetooth discovery, then connects to the device with the strongest signal.
 * A Handler sequences the steps: it retries scan start, switches from BLE to classic discovery and
 * keeps cancelling discovery. ConnectReceiver turns ACTION broadcasts and system Bluetooth events
 * back into calls here. BleScanCallback and ConnectReceiver both fill scanDeviceCache, and
 * connectBestDevice empties it. The ViewAnimator shows child 0 before a connect, child 1 while
 * scanning or after a failure, and child 2 on success.
 */
package com.ixdevia.iwan2.module.band;

import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothAdapter.LeScanCallback;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Handler.Callback;
import android.os.IBinder;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewAnimator;

import com.ixdevia.fitband.core.bluetooth.BluetoothHelper;
import com.ixdevia.iwan2.R;
import com.ixdevia.iwan2.log.AppLog;
import com.ixdevia.iwan2.common.app.activity.BaseActivity2;
import com.ixdevia.iwan2.common.app.fragment.BaseFragment;
import com.ixdevia.iwan2.common.app.service.MyService;
import com.ixdevia.iwan2.common.app.service.ServiceBinder;
import com.ixdevia.iwan2.common.sync.BtDevSync;
import com.ixdevia.iwan2.common.ble.gatt.AppConfig;
import com.ixdevia.iwan2.module.MainActivity;
import com.ixdevia.iwan2.module.SummaryFragment;

import dolphin.tools.ble.BleManager;
import dolphin.tools.util.LogUtil;
import dolphin.tools.util.StringUtil;
import dolphin.tools.util.ToastUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 手环连接主界面
 * 
 */
@TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
public class BandConnectFragment extends BaseFragment implements
		ServiceConnection, Callback, OnClickListener {

	/**
	 * Intent action used by the four send*Broadcast helpers and by the filter in registerReceiver.
	 * The int extra PARAM_KEY_1 selects the event: 1 stop, 2 retry, 3 connected, 4 refresh.
	 */
	public static final String ACTION = BandConnectFragment.class.getName()
			+ ".ACTION";

	/** 搜索BLE设备的回调 */
	private LeScanCallback scanCallback;

	BaseActivity2 activity;
	/** 连接状态指示图标 */
	ImageView iconView;
	private TextView titleView;
	private RelativeLayout connectLayout;
	TextView cancelView;
	private ViewAnimator stateAnimator;
	private View actionButton, retryButton;
	AlertDialog confirmDialog;

	/** 缓存扫描到的手环 */
	HashMap<BluetoothDevice, Integer> scanDeviceCache = new HashMap<BluetoothDevice, Integer>();

	/**
	 * The three accepted band names, loaded from resources in createView. Both scan paths compare
	 * against them case-insensitively, so they must be set before any scan result arrives.
	 */
	String deviceName, fullDeviceName, legacyDeviceName;

	BtDevSync bandInfo = null;
	MyService bleService;
	Handler handler;

	/**
	 * ConnectReceiver posts the literal what value 1 for MSG_STOP_BLE_SCAN, so renumbering these
	 * codes breaks its adapter-off path.
	 */
	private final int MSG_STOP_BLE_SCAN = 1, MSG_START_DISCOVERY = 2,
			MSG_RETRY_BIND = 3;

	/**
	 * isTryBind becomes true once the user starts a connect. If isBindSuccess is still false at
	 * teardown, releaseViewTasks uses it to release Bluetooth.
	 */
	private boolean isTryBind, isBindSuccess;
	/**
	 * Set when an LE scan started by MSG_RETRY_BIND is running. A refresh broadcast (code 4) sends
	 * the bond command only while it is true. The stop and connected broadcasts and every adapter
	 * state change clear it.
	 */
	boolean isBinding = false;
	private boolean receiverRegistered = false;

	private BroadcastReceiver receiver;

	/**
	 * True when startConnect had to ask for the adapter to be enabled instead of connecting at
	 * once.
	 */
	boolean pendingConnect = false;

	public BandConnectFragment() {
		// One receiver instance is created per fragment so that registerReceiver and
		// unregisterReceiver always act on the same object.
		receiver = new ConnectReceiver(this);
	}

	@Override
	public View createView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		/** 初始化BroadcastReceiver，Handler和回调 */
		activity = (BaseActivity2) getActivity();
		// The screen stays on for the whole pairing flow; releaseViewTasks clears the flag.
		activity.getWindow().addFlags(
				WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		isTryBind = false;

		fullDeviceName = getString(R.string.ble_device_full_name);
		deviceName = getString(R.string.ble_device_name);
		legacyDeviceName = getString(R.string.band_new_name);
		// The Handler is built from this Callback on the thread running createView, so every MSG_*
		// step runs there.
		handler = new Handler(this);

		View root = inflater.inflate(R.layout.fragment_band_connect, null);
		/* 初始化界面控件 */
		initViews(root);
		// Must follow initViews, because resetState uses stateAnimator.
		resetState();
		registerReceiver(activity);

		// 初始化BLE
		if (BluetoothHelper.isBluetoothEnabled(activity)) {
			// Binds only when the adapter is already on. Otherwise the STATE_ON branch of
			// ConnectReceiver binds once enabling finishes.
			MyService.bind(activity, this);
		} else {
			BluetoothHelper.enableAdapter();
		}
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
			// Without this callback, the scanLeDevice calls below receive null.
			scanCallback = new BleScanCallback(this);
		}
		return root;
	}

	@Override
	public void releaseViewTasks() {
		activity.getWindow().clearFlags(
				WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		unregisterReceiver(activity);
		// The receiver is unregistered first, so any stop broadcast from the teardown steps below
		// does not reach this fragment.
		AppLog.print("onDestroyView1 isBindSuccess = " + isBindSuccess
				+ " ; isTryBind = " + isTryBind, AppLog.getTag());
		// Releases Bluetooth only when a connect was attempted and did not succeed.
		if (!isBindSuccess && isTryBind) {
			BluetoothHelper.releaseBluetooth(activity);
		}
		cancelScan();
		if (bleService != null) {
			MyService.unbind(activity, this);
		}
		super.releaseViewTasks();
	}

	public boolean handleMessage(Message msg) {
		switch (msg.what) {
		case MSG_STOP_BLE_SCAN:
			AppLog.print("执行取消搜索BLE设备 msg.arg1 = " + msg.arg1, AppLog.getTag());
			BluetoothAdapter bt = BluetoothAdapter.getDefaultAdapter();
			// Acts only if discovery is running and cancelDiscovery reports failure. In that case
			// it retries every 500 ms while arg1 is above 0, counting down. When the count reaches
			// 0 it disables the adapter and sends a stop broadcast. For example, arg1 = 10 allows
			// ten retries, about 5 s.
			if (bt.isDiscovering() && !bt.cancelDiscovery()) {
				// 尝试重新关闭
				if (msg.arg1 > 0) {
					Message m = new Message();
					m.what = MSG_STOP_BLE_SCAN;
					m.arg1 = msg.arg1 - 1;
					m.arg2 = msg.arg2;
					handler.sendMessageDelayed(m, 500);
				} else {
					bt.disable();
					sendStopBroadcast(activity);
				}
			}
			break;

		case MSG_START_DISCOVERY:
			if (isAdded()) {
				// Ends the 5 s BLE scan window that MSG_RETRY_BIND opened. Any cached bands are
				// connected at once; otherwise classic discovery takes over.
				BleManager.getInstance(bleService).scanLeDevice(false, null,
						scanCallback);
				if (scanDeviceCache.size() > 0) {
					connectBestDevice(scanDeviceCache);
				} else {
					LogUtil.info("BLE搜索不到设置，使用bt2.0搜索");
					BluetoothAdapter.getDefaultAdapter().startDiscovery();
					Message m = new Message();
					m.what = MSG_STOP_BLE_SCAN;
					m.arg1 = 10;
					// Cancels classic discovery after 5 s. From then on, an
					// ACTION_DISCOVERY_FINISHED event makes ConnectReceiver pick a device or
					// report failure.
					handler.sendMessageDelayed(m, 5000);
				}
			}
			break;
		case MSG_RETRY_BIND:
			if (isAdded()) {
				// arg1 is the number of attempts left to start the LE scan; when it reaches 0 the
				// connect is reported as failed.
				if (msg.arg1 == 0) {
					sendStopBroadcast(activity);
					break;
				}
				// If the scan starts, its results are gathered for 5 s. If it does not, the step
				// is retried after 1 s with one attempt fewer, so arg1 = 3 gives at most three
				// tries.
				if (BleManager.getInstance(bleService).scanLeDevice(true, null,
						scanCallback)) {
					isBinding = true;
					handler.sendEmptyMessageDelayed(MSG_START_DISCOVERY, 5000);
				} else {
					Message m = new Message();
					m.what = msg.what;
					m.arg1 = msg.arg1 - 1;
					handler.sendMessageDelayed(m, 1000);
				}
			} else {
				// When the fragment is detached, the retry chain ends as a failure.
				sendStopBroadcast(activity);
			}
			break;
		}
		return false;
	}

	/**
	 * 显示连接中提示框，在主线程中执行
	 */
	private void showConnecting() {
		activity.showMatte(true, getString(R.string.connect_ing));
	}

	/**
	 * 隐藏对话框
	 */
	private void hideProgress() {
		activity.setMatteVisible(false);
	}

	/**
	 * 重置状态
	 */
	private void resetState() {
		isBindSuccess = false;
		// Child 0 is the idle page shown before any connect.
		stateAnimator.setDisplayedChild(0);
		setBindState(false);
	}

	private void showScanning() {
		isBindSuccess = false;
		showConnecting();
		stateAnimator.setDisplayedChild(1);
	}

	final void onConnectSuccess() {
		isBindSuccess = true;
		hideProgress();
		// Child 2 is the success page, which holds the enter-main button.
		stateAnimator.setDisplayedChild(2);
		ToastUtil.showShortToast(activity,
				getString(R.string.you_bond_success_ok));
	}

	final void onConnectFailed() {
		isBindSuccess = false;
		hideProgress();
		// Failure goes back to child 1, the same page used while scanning.
		stateAnimator.setDisplayedChild(1);
		ToastUtil.showShortToast(activity,
				getString(R.string.you_bond_success_failed));
	}

	/**
	 * 设置服务绑定状态
	 */
	private void setBindState(boolean bindFlag) {
	}

	/**
	 * 取消正在进行的扫描
	 */
	private void cancelScan() {
		// Clears cached results so a later scan starts with an empty map.
		scanDeviceCache.clear();

		if (bleService != null && bleService.isReady()) {
			BleManager bleManager = BleManager.getInstance(bleService);
			if (bleManager.isScanning()) {
				bleManager.scanLeDevice(false, null, scanCallback);
			}
		}
		Message msg = new Message();
		msg.what = MSG_STOP_BLE_SCAN;
		msg.arg1 = 10;
		// Sent immediately with ten retries, so classic discovery is also cancelled on teardown.
		handler.sendMessage(msg);
	}

	final void startConnect() {
		isTryBind = true;
		showScanning();
		// When the adapter is off, the connect is recorded as pending and only enabling is
		// requested.
		if (BluetoothHelper.isBluetoothEnabled(activity)) {
			pendingConnect = false;

			if (bleService != null) {
				BleManager bleManager = BleManager.getInstance(bleService);
				// Stops a scan already in progress so that connectBle starts from a stopped
				// scanner.
				if (bleManager.initialize() && bleManager.isScanning()) {
					bleManager.scanLeDeviceDefault(false);
				}
			}
			connectBle();
		} else {
			pendingConnect = true;
			BluetoothHelper.enableAdapter();
		}
	}

	/**
	 * 注册广播接收器
	 */
	private void registerReceiver(Context context) {
		// The flag keeps the receiver from being registered twice; unregisterReceiver uses it to
		// avoid unregistering a receiver that was never registered, which Android rejects with an
		// exception.
		if (!receiverRegistered) {
			IntentFilter filter = new IntentFilter(ACTION);
			filter.addAction(BluetoothDevice.ACTION_FOUND);
			filter.addAction(BluetoothAdapter.ACTION_DISCOVERY_FINISHED);
			filter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
			context.registerReceiver(receiver, filter);
		}
		receiverRegistered = true;
	}

	private void unregisterReceiver(Context context) {
		if (receiverRegistered)
			context.unregisterReceiver(receiver);
		receiverRegistered = false;
	}

	/**
	 * 初始化UI
	 */
	private void initViews(View root) {
		stateAnimator = (ViewAnimator) root
				.findViewById(R.id.va_band_connect_container);
		iconView = (ImageView) root.findViewById(R.id.iv_band_connect_big);
		titleView = (TextView) root.findViewById(R.id.txv_title);
		titleView.setText(getString(R.string.band_connect_title));
		connectLayout = ((RelativeLayout) root
				.findViewById(R.id.rl_fragment_back));
		connectLayout.setOnClickListener(this);
		cancelView = (TextView) root
				.findViewById(R.id.txv_band_connect_cancel_big);
		actionButton = root.findViewById(R.id.btn_band_connect_search);
		actionButton.setOnClickListener(this);
		retryButton = root.findViewById(R.id.btn_band_connect_retry);
		retryButton.setOnClickListener(this);
		root.findViewById(R.id.btn_band_connect_enter_main).setOnClickListener(
				this);
		cancelView.setOnClickListener(this);
		// Started before the confirm dialog below is built.
		startInitTask();

		View confirmView = View.inflate(activity, R.layout.dialog_confirm,
				null);
		View btnCancel = confirmView.findViewById(R.id.btn_dialog_cancel);
		confirmView.findViewById(R.id.btn_dialog_ok).setOnClickListener(
				new ConfirmClickListener(this));
		btnCancel.setOnClickListener(new DismissClickListener(this));
		confirmDialog = new AlertDialog.Builder(activity).setView(confirmView)
				.create();
		// The dialog can close only through its two buttons.
		confirmDialog.setCanceledOnTouchOutside(false);
	}

	/**
	 * 启动初始化任务
	 */
	private void startInitTask() {
		new FirstRunCheckTask(this).execute();
	}

	@Override
	public void onClick(View v) {
		if (R.id.rl_fragment_back == v.getId()) {
			pressBack();
		} else if (R.id.btn_band_connect_search == v.getId()
				|| R.id.btn_band_connect_retry == v.getId()) {
			onConnectClicked();
		} else if (R.id.btn_band_connect_enter_main == v.getId()) {
			// Opens the main screen, reports the band as connected and finishes this activity 500
			// ms later.
			MainActivity.start(activity, 257, null, null);
			SummaryFragment.sendConnectState(activity, true);
			handler.postDelayed(new FinishActivityTask(this), 500);
		} else if (R.id.txv_band_connect_cancel_big == v.getId()) {
			activity.finish();
		}
	}

	/**
	 * 连接按钮点击时调用
	 */
	private void onConnectClicked() {
		// Without a stored band MAC, connecting starts directly. Otherwise the confirm dialog
		// appears, and its OK button calls startConnect.
		if (bandInfo == null || StringUtil.isBlank(bandInfo.getMac())) {
			startConnect();
		} else
			confirmDialog.show();
	}

	/**
	 * 连接BLE手环
	 */
	final void connectBle() {
		// The LE scan API needs API 18, so older devices simply leave the screen.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2) {
			pressBack();
			return;
		}
		// Marks a band sync in progress; BandManageActivity.finish resets it to false.
		AppConfig.bandSyncing = true;

		if (bleService != null && bleService.isReady()) {
			BleManager bleManager = BleManager.getInstance(bleService);
			if (bleManager.initialize()) {
				// Classic Bluetooth is released and any running LE scan is stopped before
				// CancelDiscoveryTask continues the sequence.
				BluetoothHelper.releaseBluetooth(bleService);
				if (bleManager.isScanning())
					bleManager.scanLeDeviceDefault(false);
				new CancelDiscoveryTask(this).startTask();
			}
		} else {
			// If the service is not bound or not ready yet, the attempt is repeated after 2 s
			// through RetryConnectTask.
			handler.postDelayed(new RetryConnectTask(this), 2 * 1000);
		}
	}

	/**
	 * 连接最佳的设备
	 * 
	 * @param deviceMap
	 *            记录设置的MAP对象
	 */
	synchronized void connectBestDevice(Map<BluetoothDevice, Integer> deviceMap) {
		// Keeps the entry with the highest RSSI; on a tie the earlier entry wins. In the else
		// branch, mac is reset to the current best so that the assignment below leaves the choice
		// unchanged. Example: iterating A -70, B -55, C -60 picks B.
		BluetoothDevice targetMac = null;
		Integer targetRssi = null;
		for (BluetoothDevice mac : deviceMap.keySet()) {

			if (targetRssi == null)
				targetRssi = deviceMap.get(mac);
			else if (targetRssi < deviceMap.get(mac)) {
				targetRssi = deviceMap.get(mac);
			} else {
				mac = targetMac;
			}
			targetMac = mac;
		}

		if (targetMac != null) {
			LogUtil.info("BLE:添加，连接,targetMac=" + targetMac.getName() + ":"
					+ targetMac.getAddress());
			// If the connect request fails to start, a stop broadcast reports the failure.
			if (!BleManager.getInstance(bleService).connect(
					targetMac.getAddress())) {
				LogUtil.info("BLE:connectDevice() 添加，尝试连接失败");
				sendStopBroadcast(activity);
			}
		}

		// 最后清空
		synchronized (deviceMap) {
			// Always emptied, even when no connect was made, so the next scan begins fresh.
			deviceMap.clear();
		}
	}

	/**
	 * 缓存扫描到的结果
	 * 
	 * @param btDevice
	 *            被扫描到的设备
	 * @param rssi
	 *            被扫描到的设备的Rssi值
	 */
	final void cacheScanResult(BluetoothDevice btDevice, int rssi) {
		// Keeps the strongest RSSI seen for each device. For example, readings of -80, then -65,
		// then -70 leave -65 stored. Both the BLE callback and classic discovery results arrive
		// here.
		if (scanDeviceCache.containsKey(btDevice)) {
			if (scanDeviceCache.get(btDevice) < rssi) {
				scanDeviceCache.put(btDevice, rssi);
			}
		} else {
			scanDeviceCache.put(btDevice, rssi);
		}
	}

	@Override
	public void onServiceConnected(ComponentName name, IBinder service) {
		// The binder is expected to be a ServiceBinder, as returned by MyService.
		bleService = ((ServiceBinder) service).getService();
		AppLog.print("BleService connected", AppLog.getTag());
		setBindState(true);
		// ReconnectResetTask runs 1 s after the service is bound.
		handler.postDelayed(new ReconnectResetTask(this), 1000);
	}

	@Override
	public void onServiceDisconnected(ComponentName name) {
		AppLog.print("BleService onServiceDisconnected", AppLog.getTag());
		setBindState(false);
		bleService = null;
	}

	public static void sendRefreshBroadcast(Context context) {
		// Code 4 (refresh): ConnectReceiver sends the bond command only while isBinding is true.
		Intent i = new Intent(ACTION);
		i.putExtra("PARAM_KEY_1", 4);
		context.sendBroadcast(i);
	}

	public static void sendConnectedBroadcast(Context context) {
		// Code 3: ConnectReceiver clears isBinding and shows success.
		Intent i = new Intent(ACTION);
		i.putExtra("PARAM_KEY_1", 3);
		context.sendBroadcast(i);
	}

	public static void sendStopBroadcast(Context context) {
		// Code 1: ConnectReceiver releases Bluetooth, reports disconnected state and shows
		// failure. Every failure path in this flow ends here.
		Intent i = new Intent(ACTION);
		i.putExtra("PARAM_KEY_1", 1);
		context.sendBroadcast(i);
	}

	public static void sendRetryBroadcast(Context context) {
		// Code 2: ConnectReceiver runs RebindRunnable after 1 s, which itself finishes with a stop
		// broadcast.
		Intent i = new Intent(ACTION);
		i.putExtra("PARAM_KEY_1", 2);
		context.sendBroadcast(i);
	}

}
