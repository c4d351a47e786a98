/*
 * Shows firmware-upgrade progress on screen and lets other components drive it through broadcasts.
 * The static send helpers build ACTION_DFU_STATE intents carrying a DfuState in PARAM_KEY_1 and an
 * optional int in PARAM_KEY_2; sendStart and sendProgress also launch the activity when its class
 * resolves. The DfuBroadcastReceiver registered in onCreate turns those intents into
 * updateProgress calls, which map negative codes to fixed UI states and other values to a
 * percentage. Back presses are blocked until BackExitEnabler sets backExitEnabled three minutes
 * after creation, and from then on need two presses within one second, with ExitFlagResetter
 * closing that window.
 */
package com.ixdevia.iwan2.module.dfu2;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.ixdevia.fitband.core.common.app.receiver.BaseReceiver;
import com.ixdevia.iwan2.R;
import com.ixdevia.iwan2.common.ble.gatt.AppConfig;
import com.ixdevia.iwan2.common.api.ble.AtCommands;
import com.ixdevia.iwan2.common.band.DeviceMode;
import com.ixdevia.iwan2.log.AppLog;
import dolphin.tools.util.LogUtil;
import dolphin.tools.util.ToastUtil;

@SuppressLint("NewApi")
public class DfuActivity extends Activity {

    /**
     * Action shared by every send helper and by the receiver's IntentFilter; prefixing it with the
     * class name ties it to this class.
     */
    public static final String ACTION_DFU_STATE = DfuActivity.class.getName() + ".ACTION";

    ProgressBar progressBar;

    private TextView statusView;

    private BluetoothAdapter bluetoothAdapter;

    TextView percentView;

    private TextView titleView;

    ProgressBar spinnerBar;

    /**
     * Set from isError in the default branch of updateProgress; once true, onKeyDown stops
     * intercepting the back key.
     */
    private boolean upgradeFailed = false;

    static int launchCount = 0;

    /**
     * Built with this activity so it can reach the view fields; registered in onCreate and
     * unregistered in onDestroy.
     */
    private BaseReceiver receiver = new DfuBroadcastReceiver(this);

    /**
     * True during the one-second window after a first back press; a second press inside that
     * window finishes the activity.
     */
    boolean exitPending = false;

    /**
     * Stays false for three minutes after onCreate, and during that time back presses only show a
     * toast.
     */
    boolean backExitEnabled = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogUtil.info("dfu2.DfuActivity Oncreate");
        // 128 is WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, so the screen stays on while this
        // screen is shown.
        getWindow().setFlags(128, 128);
        setContentView(R.layout.dfu2_activity);
        // If BLE is unsupported this calls finish(), but onCreate still goes on to set up the
        // views and the receiver.
        checkBluetoothLe();
        if (!isBluetoothEnabled()) {
            // This only asks the user; setup continues right away without waiting for the answer.
            requestEnableBluetooth();
        }

        initViews();
        // Registered after initViews, so a delivered broadcast finds the view fields already
        // assigned.
        registerReceiver(receiver, new IntentFilter(ACTION_DFU_STATE));
        // Only a launch made by launchNewStart, which puts NewStart in PARAM_KEY_1 (compared
        // ignoring case), queries the battery, and only in biz device mode.
        if ("NewStart".equalsIgnoreCase(getIntent().getStringExtra("PARAM_KEY_1")) && AppConfig.deviceMode == DeviceMode.biz) {
            AtCommands.queryBattery(this.getBaseContext());
        }
        // After 180000 ms (three minutes) back exits become possible; the Handler posts to the
        // looper of the thread running onCreate.
        new Handler().postDelayed(new BackExitEnabler(this), 1000 * 60 * 3);
    }

    /**
     * Starts with only the indeterminate spinner visible; the receiver swaps in the progress bar
     * and percent text for start and progress states.
     */
    private void initViews() {
        titleView = (TextView) findViewById(R.id.title);
        spinnerBar = (ProgressBar) findViewById(R.id.spinnerBar);
        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        statusView = (TextView) findViewById(R.id.dfu_activity_status);
        percentView = (TextView) findViewById(R.id.percent);
        progressBar.setVisibility(View.GONE);
        spinnerBar.setVisibility(View.VISIBLE);
        percentView.setVisibility(View.GONE);

    }

    @Override
    protected void onDestroy() {
        if (receiver != null)
            unregisterReceiver(receiver);
        super.onDestroy();
    }

    private void checkBluetoothLe() {
        if (!getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE)) {
            ToastUtil.showShortToast(this, getString(R.string.ble_not_supported));
            finish();
        }
    }

    /**
     * Also caches the adapter in bluetoothAdapter, and returns false when the device has no
     * adapter.
     */
    private boolean isBluetoothEnabled() {
        final BluetoothManager bluetoothManager = (BluetoothManager) getSystemService(Context.BLUETOOTH_SERVICE);
        bluetoothAdapter = bluetoothManager.getAdapter();
        return bluetoothAdapter != null && bluetoothAdapter.isEnabled();
    }

    private void requestEnableBluetooth() {
        final Intent enabler = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
        startActivityForResult(enabler, 0);
    }

    /**
     * Consumes every back press while the upgrade has not failed. Before the three-minute mark it
     * only shows a toast; after it, the first press shows a toast and arms exitPending for one
     * second, and a second press inside that second finishes the activity. When upgradeFailed is
     * true, or for any other key, the default handling applies.
     */
    public boolean onKeyDown(int keyCode, KeyEvent keyevent) {
        boolean flag;
        if (!upgradeFailed && keyCode == KeyEvent.KEYCODE_BACK) {
            if (backExitEnabled) {
                if (exitPending) {
                    finish();
                } else {
                    exitPending = true;
                    Toast.makeText(getApplicationContext(), getString(R.string.upgrade_wait_exit), Toast.LENGTH_SHORT).show();
                    new Handler().postDelayed(new ExitFlagResetter(this), 1000);
                }
            } else {
                Toast.makeText(getApplicationContext(), getString(R.string.upgrade_wait_exit), Toast.LENGTH_SHORT).show();
            }
            flag = true;
        } else {
            flag = super.onKeyDown(keyCode, keyevent);
        }
        return flag;

    }

    /**
     * Negative values are control codes, not percentages: -6 shows success and exits, -1 is an
     * indeterminate start, -2 is a determinate start at 0, -4 and -5 only make the bar
     * indeterminate, and -8 shows device-not-bound and exits. Any other value, -3 and -7 included,
     * reaches the default branch as a percentage. For example, 42 shows 42% and 130 is clamped to
     * 100%.
     */
    void updateProgress(int progress, boolean isError) {
        switch (progress) {
            case -6:
                titleView.setText(R.string.upgrade_success);
                showMessageAndExit(getString(R.string.upgrade_success));
                break;
            case -1:
                progressBar.setIndeterminate(true);
                titleView.setText(R.string.dfu_status_starting_msg);
                statusView.setText(R.string.please_wait);
                break;
            case -2:
                progressBar.setIndeterminate(false);
                titleView.setText(R.string.dfu_status_starting_msg);
                statusView.setText(R.string.please_wait);
                progressBar.setProgress(0);
                break;
            case -4:
                progressBar.setIndeterminate(true);
                break;

            case -5:
                progressBar.setIndeterminate(true);
                break;
            case -8:
                progressBar.setIndeterminate(true);
                showMessageAndExit(getString(R.string.upgrade_device_not_bind));
                break;

            default:
                // Only this branch writes upgradeFailed. A failure broadcast sent by sendResult
                // has no PARAM_KEY_2, so it arrives here as progress 0 with isError true and shows
                // the fail message.
                upgradeFailed = isError;
                titleView.setText(R.string.dfu_status_starting_msg);
                statusView.setText(R.string.please_wait);
                progressBar.setIndeterminate(false);
                AppLog.log("升级提示 isError = " + isError + " ; progress=" + progress);
                if (upgradeFailed) {
                    titleView.setText(R.string.upgrade_fail);
                    showMessageAndExit(getString(R.string.upgrade_fail));
                } else {
                    // Values above 100 are clamped for display; negative values that are not
                    // control codes are shown as they are.
                    if (progress >= 100) {
                        percentView.setText("100%");
                        progressBar.setProgress(100);
                    } else {
                        percentView.setText(progress + "%");
                        progressBar.setProgress(progress);
                    }

                }
                break;
        }
    }

    /**
     * Shows the prompt as a toast, then finishes through DelayedFinisher after 2000 ms, so the
     * message is visible before the activity closes.
     */
    public void showMessageAndExit(String prompt) {
        if (getApplicationContext() != null) {
            ToastUtil.showShortToast(getApplicationContext(), prompt);
        }
        new Handler().postDelayed(new DelayedFinisher(this), 1000 * 2);
    }

    /**
     * FLAG_ACTIVITY_NEW_TASK lets callers that are not activities, such as a service or an
     * application context, start this screen.
     */
    public static void launch(Context context) {
        Intent intent = new Intent(context, DfuActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static void launchNewStart(Context context) {
        Intent intent = new Intent(context, DfuActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("PARAM_KEY_1", "NewStart");
        context.startActivity(intent);
    }

    /**
     * True when the package manager can resolve this class in the caller's package, meaning it is
     * declared in the manifest; it does not report whether an instance is already running.
     */
    public static boolean isActivityAvailable(Context context) {
        Intent intent = new Intent();
        intent.setClassName(context, DfuActivity.class.getName());
        return context.getPackageManager().resolveActivity(intent, 0) != null;
    }

    /**
     * Calls launch whenever the class resolves, so each progress update also issues a
     * startActivity. The broadcast is handled only by an instance that has already registered its
     * receiver in onCreate.
     */
    public static void sendProgress(Context context, int progress) {
        boolean needStartActivity = isActivityAvailable(context);
        if (needStartActivity) {
            launch(context);
        }
        Intent intent = new Intent(ACTION_DFU_STATE);
        intent.putExtra("PARAM_KEY_1", DfuState.progress);
        intent.putExtra("PARAM_KEY_2", progress);
        context.sendBroadcast(intent);
    }

    public static void sendStart(Context context) {
        boolean needStartActivity = isActivityAvailable(context);
        if (needStartActivity) {
            launch(context);
        }
        Intent intent = new Intent(ACTION_DFU_STATE);
        intent.putExtra("PARAM_KEY_1", DfuState.start);
        context.sendBroadcast(intent);
    }

    /**
     * Carries no PARAM_KEY_2, so the receiver reads progress 0; a failure therefore becomes
     * updateProgress(0, true).
     */
    public static void sendResult(Context context, boolean success) {
        Intent intent = new Intent(ACTION_DFU_STATE);
        intent.putExtra("PARAM_KEY_1", success ? DfuState.success : DfuState.failure);
        context.sendBroadcast(intent);
    }

    /**
     * Unlike sendResult, the given progress reaches updateProgress for failures; on success the
     * receiver ignores it and uses -6.
     */
    public static void sendResultWithProgress(Context context, boolean success, int progress) {
        Intent intent = new Intent(ACTION_DFU_STATE);
        intent.putExtra("PARAM_KEY_1", success ? DfuState.success : DfuState.failure);
        intent.putExtra("PARAM_KEY_2", progress);
        context.sendBroadcast(intent);
    }

    /**
     * The battery value travels in PARAM_KEY_2. The receiver treats 1 or less as device-not-bound
     * and sends the upgrade action for anything higher.
     */
    public static void sendCheckBattery(Context context, int battery) {
        Intent intent = new Intent(ACTION_DFU_STATE);
        intent.putExtra("PARAM_KEY_1", DfuState.checkBattery);
        intent.putExtra("PARAM_KEY_2", battery);
        context.sendBroadcast(intent);
    }
}
