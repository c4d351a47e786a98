/*
 * A Handler loop drives reconnection. MSG_CHECK re-posts itself every CHECK_INTERVAL and runs a
 * CheckDeviceTask, and reconnect() posts MSG_RESCAN. rescan() then scans for up to SCAN_TIME, and
 * attempt() posts a ConnectRunnable when the bound MAC is seen. syncing marks a scan or connect
 * under way and blocks new ones, and AppConfig.enabled gates them all. The receiver registered in
 * the constructor stays registered until release().
 */
package com.ixdevia.iwan2.common.ble.model;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Message;

import com.ixdevia.iwan2.common.ble.gatt.AppConfig;
import com.ixdevia.iwan2.common.db.DatabaseHelper;
import com.ixdevia.iwan2.common.db.entity.BtDev;
import com.ixdevia.iwan2.common.sync.BtDevDao;
import com.ixdevia.iwan2.module.connect.ConnectConfig;

import dolphin.tools.ble.BleHelper;
import dolphin.tools.ble.BleManager;
import dolphin.tools.ble.ConnectionState;
import dolphin.tools.util.StringUtil;

import java.sql.SQLException;

/**
 * Keeps the phone connected to the bound band: checks every CHECK_INTERVAL whether a band is
 * bound and not connected, scans for it and connects when it is seen, and follows Bluetooth
 * being switched off and on. MyService runs one.
 */
public class BandSyncFlag implements Handler.Callback {

    /** Extras "flag" (allow connecting, default true) and "rescan" (scan first, default true). */
    public static final String ACTION_RECONNECT = BandSyncFlag.class.getName() + ".RECONNECT";
    /** Extras "toggle" (switch Bluetooth off, default true) and "isShow1". */
    public static final String ACTION_TOGGLE = BandSyncFlag.class.getName() + ".TOGGLE";

    /**
     * CHECK_INTERVAL gives 30 s between checks, and SCAN_TIME is the 5 s a scan runs before
     * MSG_SCAN_END stops it.
     */
    static final long CHECK_INTERVAL = 30000L, SCAN_TIME = 5000L;
    private static final int MSG_CHECK = 1, MSG_SCAN_END = 2, MSG_RESCAN = 3;

    /**
     * The last manager constructed, read by the static setSyncing and isActive. release() clears
     * it only while it is still this one.
     */
    private static BandSyncFlag instance;

    final Context context;
    final DatabaseHelper dbHelper;
    final Handler handler;
    final BleManager bleHelper;
    /** A scan or a connection attempt is under way. */
    boolean syncing;
    /** Bluetooth was switched off on purpose and is expected back on. */
    boolean suspended;
    long offTime;
    /** Scan results are taken. */
    boolean scanEnabled;

    private final ScanCallback scanCallback;
    private final BluetoothStateReceiver receiver;

    public BandSyncFlag(Context context, DatabaseHelper dbHelper) {
        this.context = context;
        this.dbHelper = dbHelper;
        // Handler(Callback) binds to the calling thread's looper, so the manager must be built on
        // a thread that has one, as MyService.onCreate is.
        handler = new Handler(this);
        bleHelper = BleManager.getInstance(context);
        scanCallback = new ScanCallback(this);
        receiver = new BluetoothStateReceiver(this);
        IntentFilter filter = new IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED);
        filter.addAction(ACTION_RECONNECT);
        filter.addAction(ACTION_TOGGLE);
        filter.addAction(Intent.ACTION_LOCALE_CHANGED);
        filter.addAction(Intent.ACTION_TIMEZONE_CHANGED);
        filter.addAction(Intent.ACTION_TIME_CHANGED);
        // Registered here and unregistered only in release(); without release the receiver stays
        // registered.
        context.registerReceiver(receiver, filter);
        instance = this;
    }

    public static void setEnabled(boolean enabled) {
        // Only writes the shared AppConfig flag, which reconnect, rescan and connect read on each
        // call.
        AppConfig.enabled = enabled;
    }

    public static void setSyncing(boolean syncing) {
        if (instance != null) {
            // With no manager, the value is dropped.
            instance.syncing = syncing;
        }
    }

    /**
     * Allows (true) or stops (false) connecting to the bound band, through ACTION_RECONNECT.
     */
    public static void setReconnect(Context context, boolean flag) {
        Intent intent = new Intent(ACTION_RECONNECT);
        intent.putExtra("flag", flag);
        // Sent as a broadcast, so the manager's own receiver picks it up.
        context.sendBroadcast(intent);
    }

    /** A scan or a connection attempt is under way. */
    public static boolean isActive() {
        // False when no manager exists.
        return instance != null && instance.syncing;
    }

    static void sendMessage(BandSyncFlag manager, int what) {
        manager.handler.sendEmptyMessage(what);
    }

    /**
     * A scan result: connects when it is the bound band. Runs off the main thread.
     */
    static void attempt(BandSyncFlag manager, BluetoothDevice device, int rssi, byte[] scanRecord) {
        // Each scan result costs a database read on the scan callback's thread.
        String mac = manager.getBoundMac();
        // MACs compare ignoring case, and a null bound MAC or another device is skipped. The
        // connect runs on the handler's thread through post.
        if (mac != null && mac.equalsIgnoreCase(device.getAddress())) {
            manager.handler.post(new ConnectRunnable(manager));
        }
    }

    /** Allows connecting and checks for the bound band now and every CHECK_INTERVAL. */
    public void start() {
        setEnabled(true);
        // Removing a pending check first keeps a repeated start() from running two check chains.
        handler.removeMessages(MSG_CHECK);
        handler.sendEmptyMessage(MSG_CHECK);
    }

    /** Called by CheckDeviceTask when a band is bound. */
    void reconnect() {
        // Acts only while connecting is allowed, nothing is under way and the link is down.
        if (AppConfig.enabled && !syncing && ConnectionState.DISCONNECTED == bleHelper.connectionState) {
            // Posted rather than called, so the scan starts on the handler's thread.
            sendMessage(this, MSG_RESCAN);
        }
    }

    public void rescan() {
        // initialize() is reached only when enabled and disconnected. If it fails, no scan starts
        // and syncing is left as it was.
        if (!AppConfig.enabled || ConnectionState.DISCONNECTED != bleHelper.connectionState || !bleHelper.initialize()) {
            return;
        }
        // syncing and scanEnabled are set before the scan starts, so results arriving at once are
        // taken and new attempts are blocked. ConnectConfig.state is set to 3 here and back to 0
        // in stopScan.
        syncing = true;
        scanEnabled = true;
        ConnectConfig.state = 3;
        if (bleHelper.scanLeDevice(true, null, scanCallback)) {
            // A pending end is removed, so a second rescan restarts the 5 s window.
            handler.removeMessages(MSG_SCAN_END);
            handler.sendEmptyMessageDelayed(MSG_SCAN_END, SCAN_TIME);
        } else {
            // A scan that fails to start is undone at once, putting syncing back to false.
            stopScan();
        }
    }

    public void stopScan() {
        handler.removeMessages(MSG_SCAN_END);
        // Only a scan this manager started is stopped. Otherwise only the pending end is dropped,
        // and syncing is left alone.
        if (scanEnabled) {
            scanEnabled = false;
            syncing = false;
            ConnectConfig.state = 0;
            bleHelper.scanLeDevice(false, null, scanCallback);
        }
    }

    public void connect() {
        // The scan is stopped first, which also resets syncing, before the connect checks run.
        stopScan();
        String mac = getBoundMac();
        if (AppConfig.enabled && ConnectionState.DISCONNECTED == bleHelper.connectionState && !StringUtil.isBlank(mac)) {
            syncing = true;
            // If the connect call returns false, syncing goes back to false, so the next check may
            // try again.
            if (!BleHelper.connect(context, mac)) {
                syncing = false;
            }
        }
    }

    public void disconnect() {
        stopScan();
        // A queued rescan is dropped, so it does not start a scan right after the disconnect.
        handler.removeMessages(MSG_RESCAN);
        syncing = false;
        bleHelper.disconnect();
    }

    /** Stops everything; the service calls it when it ends. */
    public void release() {
        disconnect();
        // This also cancels the repeating MSG_CHECK, so no check runs after release.
        handler.removeCallbacksAndMessages(null);
        context.unregisterReceiver(receiver);
        // A manager built since keeps its place in instance.
        if (instance == this) {
            instance = null;
        }
    }

    String getBoundMac() {
        try {
            // A missing row and a database error both give null, which attempt and connect treat
            // as no bound band.
            BtDev btDev = new BtDevDao(context, dbHelper).queryDevice(null);
            return btDev == null ? null : btDev.getMac();
        } catch (SQLException e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case MSG_CHECK:
                // Re-posted before the task runs, so the check keeps repeating even if the task
                // fails.
                handler.sendEmptyMessageDelayed(MSG_CHECK, CHECK_INTERVAL);
                new CheckDeviceTask(this).startTask();
                break;
            case MSG_SCAN_END:
                // Ends the scan SCAN_TIME after it began, unless connect() has already stopped it.
                stopScan();
                break;
            case MSG_RESCAN:
                // When MSG_CHECK is already pending, nothing more is posted, so only one check
                // chain runs.
                if (!handler.hasMessages(MSG_CHECK)) {
                    // Bluetooth was torn down for an upgrade (ACTION_TOGGLE): the check comes back
                    handler.sendEmptyMessageDelayed(MSG_CHECK, CHECK_INTERVAL);
                }
                rescan();
                break;
        }
        return true;
    }
}
