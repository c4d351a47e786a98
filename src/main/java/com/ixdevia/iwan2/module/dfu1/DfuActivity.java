/*
 * Runs a firmware-upgrade screen for a paired band. onCreate keeps the screen on, asks for
 * Bluetooth if it is off, registers a local receiver for progress, error and enable broadcasts
 * plus a global one for ACTION_START_SERVICE, points mFilePath at the firmware file in the
 * download directory, and reads the stored device MAC. startScan starts an LE scan and schedules a
 * timeout; stopScan ends it and calls goUpgradeService, which starts DfuBaseService or DfuService
 * depending on AppConfig.upgradeType. Progress comes back through the updateProgressBar overloads.
 * The file fields are shared by updateFileInfo, the loader callbacks, goUpgradeService and
 * clearUI.
 */
package com.ixdevia.iwan2.module.dfu1;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.LoaderManager;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.CursorLoader;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.Loader;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager.LayoutParams;
import android.webkit.MimeTypeMap;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.ixdevia.iwan2.R;
import com.ixdevia.iwan2.common.band.DeviceMode;
import com.ixdevia.iwan2.common.sync.BtDevDao;
import com.ixdevia.iwan2.common.sync.BtDevSync;
import com.ixdevia.iwan2.common.ble.gatt.AppConfig;
import com.ixdevia.iwan2.common.ble.gatt.tlv.TlvType;
import com.ixdevia.iwan2.common.db.DatabaseHelper;
import com.ixdevia.iwan2.common.db.entity.User;
import com.ixdevia.iwan2.log.AppLog;
import com.ixdevia.iwan2.module.dfu.DfuService;
import com.ixdevia.iwan2.module.dfu1.exception.GattError;
import com.ixdevia.iwan2.module.dfu2.FirmwareFileNames;
import com.ixdevia.iwan2.module.upgrade.FileUtil;
import com.ixdevia.iwan2.module.upgrade.UpdateManager;
import com.ixdevia.ble.tlv.TlvParser;

import dolphin.tools.util.LogUtil;
import dolphin.tools.util.StringUtil;

import org.apache.commons.codec.binary.Hex;

import java.io.File;
import java.sql.SQLException;

/**
 * Dfu方式升级OTA
 */
@SuppressLint("NewApi")
public class DfuActivity extends Activity implements
        LoaderManager.LoaderCallbacks<Cursor>,
        UploadCancelFragment.CancelFragmetnListener {
    /**
     * Milliseconds; startScan posts ScanTimeoutTask this long after a scan starts, so the timeout
     * fires 10 seconds later.
     */
    public static final long SCAN_DURATION = 10000; // 扫描的超时时间
    /**
     * Set in onCreate before ensureSamplesExist, which uses it as the context for the download
     * directory.
     */
    public static Activity dfuActivity = null;
    private static final String TAG = "DfuActivity";
    private static final int SELECT_INIT_FILE_REQ = 2;
    private static final int ENABLE_BT_REQ = 0;

    private static final String EXTRA_URI = "uri";
    private static final String DATA_FILE_TYPE = "file_type";
    private static final String DATA_FILE_TYPE_TMP = "file_type_tmp";
    private static final String DATA_FILE_PATH = "file_path";
    private static final String DATA_FILE_STREAM = "file_stream";
    private static final String DATA_INIT_FILE_PATH = "init_file_path";
    private static final String DATA_INIT_FILE_STREAM = "init_file_stream";
    private static final String DATA_STATUS = "status";
    private static final String DATA_DEVICE = "device";

    /**
     * Keys under which goUpgradeService saves the device name and file details just before it
     * starts the service.
     */
    private static final String PREFS_DEVICE_NAME = "no.nordicsemi.android.nrftoolbox.dfu.PREFS_DEVICE_NAME";
    private static final String PREFS_SAMPLES_VERSION = "no.nordicsemi.android.nrftoolbox.dfu.PREFS_SAMPLES_VERSION";
    private static final String PREFS_FILE_NAME = "no.nordicsemi.android.nrftoolbox.dfu.PREFS_FILE_NAME";
    private static final String PREFS_FILE_SIZE = "no.nordicsemi.android.nrftoolbox.dfu.PREFS_FILE_SIZE";
    private static final String PREFS_FILE_TYPE = "no.nordicsemi.android.nrftoolbox.dfu.PREFS_FILE_TYPE";
    private static final int CURRENT_SAMPLES_VERSION = 3;
    /**
     * Set only by the first updateProgressBar overload; while true, onKeyDown passes the back key
     * to the default handling instead of the double-press exit.
     */
    private boolean isUpgradeError = false;

    /**
     * Registered with LocalBroadcastManager in onCreate for the actions in
     * makeDfuUpdateIntentFilter and unregistered in onDestroy.
     */
    private final BroadcastReceiver mDfuUpdateReceiver = new DfuUpdateReceiver(
            this);

    boolean dfuInProgress = false;
    ProgressBar mProgressBar;
    ProgressBar mProgressBarPre;
    TextView mTextViewProgress;
    private TextView mTextViewName;
    /**
     * Back-press flag: the first press sets it and shows a hint, and a second press while it is
     * set finishes the activity.
     */
    boolean flagExit = false;

    /**
     * True only when the file extension matches the type that mFileType expects; clearUI,
     * onLoaderReset and an empty cursor set it back to false.
     */
    private boolean mStatusOk;

    BluetoothDevice mSelectedDevice;
    private String mFileNameView;
    private String mFileTypeView;
    private String mFileSizeView;

    private String mFilePath, mInitFilePath;
    private Uri mFileStreamUri, mInitFileStreamUri;
    /**
     * Type 0 makes updateFileInfo expect a ZIP extension, sends the service a zip MIME type, and
     * makes startScan fetch the adapter again.
     */
    int mFileType;
    private int mFileTypeTmp;

    private boolean mIsScanning = false;
    private Handler mHandler = null;
    BluetoothAdapter adapter = null;
    /**
     * MAC read from the database in onCreate; it is the device address for the DfuService branch
     * and stays null if that read throws SQLException.
     */
    String macString = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogUtil.info(">>>>>>>>>>dfu1.DfuActivity Oncreate");
        // Must come before ensureSamplesExist, which reads this static field as its context.
        dfuActivity = this;
        getWindow().setFlags(LayoutParams.FLAG_KEEP_SCREEN_ON,
                LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.dfu1_activity_feature_dfu);
        // Finishes the activity when the platform lacks the LE feature.
        isBLESupported();
        // isBLEEnabled also stores the system adapter in the adapter field, so startScan can use
        // it later.
        if (!isBLEEnabled()) {
            showBLEDialog();
        }
        // Created on the UI thread; startScan and startLeScan post the scan timeout and retry
        // tasks to it.
        mHandler = new Handler();
        // Registered once here and unregistered in onDestroy.
        LocalBroadcastManager.getInstance(this).registerReceiver(
                mDfuUpdateReceiver, makeDfuUpdateIntentFilter());
        // Global receiver, unlike mDfuUpdateReceiver, so onDestroy must unregister it through the
        // Activity and not through LocalBroadcastManager.
        registerReceiver(StartServiceReceiver, new IntentFilter(ACTION_START_SERVICE));
        setGUI();
        ensureSamplesExist();
        // The MAC is needed only by goUpgradeService's DfuService branch; on failure it is logged
        // and macString stays null.
        try {
            BtDevSync bs = new BtDevSync(this,
                    DatabaseHelper.getDataBaseHelper2(this));
            macString = bs.getMac();
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * Until real progress arrives, only the indeterminate pre-bar shows; the determinate bar and
     * the percentage text stay hidden.
     */
    private void setGUI() {
        mProgressBarPre = (ProgressBar) findViewById(R.id.progress_bar_pre);
        mProgressBar = (ProgressBar) findViewById(R.id.progress_bar);
        mTextViewName = (TextView) findViewById(R.id.textview_name);
        mTextViewProgress = (TextView) findViewById(R.id.textview_progress);
        mProgressBar.setVisibility(View.GONE);
        mProgressBarPre.setVisibility(View.VISIBLE);
        mTextViewProgress.setVisibility(View.GONE);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(
                mDfuUpdateReceiver);
        unregisterReceiver(StartServiceReceiver);
        super.onDestroy();
    }

    /**
     * Takes both the library-style and the app's own dfu broadcast actions, so one receiver serves
     * either upgrade service.
     */
    private final static IntentFilter makeDfuUpdateIntentFilter() {
        final IntentFilter intentFilter = new IntentFilter();
        intentFilter
                .addAction("no.nordicsemi.android.dfu.broadcast.BROADCAST_PROGRESS");
        intentFilter.addAction("no.nordicsemi.android.dfu.broadcast.BROADCAST_ERROR");
        intentFilter.addAction("no.nordicsemi.android.dfu.broadcast.BROADCAST_LOG");
        intentFilter.addAction("com.ixdevia.iwan2.dfu.BROADCAST_PROGRESS");
        intentFilter.addAction("com.ixdevia.iwan2.dfu.BROADCAST_ERROR");
        intentFilter.addAction("com.ixdevia.iwan2.dfu.DFU_ENABLE");
        return intentFilter;
    }

    private void isBLESupported() {
        if (!getPackageManager().hasSystemFeature(
                PackageManager.FEATURE_BLUETOOTH_LE)) {
            showToast(R.string.dfu1_no_ble);
            finish();
        }
    }

    /**
     * Returns false when the device has no adapter; it also refreshes the adapter field as a side
     * effect.
     */
    private boolean isBLEEnabled() {
        final BluetoothManager bluetoothManager = (BluetoothManager) getSystemService(BLUETOOTH_SERVICE);
        adapter = bluetoothManager.getAdapter();
        return adapter != null && adapter.isEnabled();
    }

    /**
     * Shows the system prompt to turn on Bluetooth, with ENABLE_BT_REQ as the request code.
     */
    private void showBLEDialog() {
        final Intent enableIntent = new Intent(
                BluetoothAdapter.ACTION_REQUEST_ENABLE);
        startActivityForResult(enableIntent, ENABLE_BT_REQ);
    }

    /**
     * Sets the firmware file in the download directory as the file to upload.
     */
    private void ensureSamplesExist() {
        // The file name depends on AppConfig.bandModel; if no such file exists, File.length gives
        // 0 and the size shown is 0.
        String path = FileUtil.getDownloadDir(dfuActivity);
        String fileName = FirmwareFileNames.getFileName2(
        		DeviceMode.upgradeNordic,AppConfig.bandModel);
        final File file = new File(path, fileName);
        mFilePath = file.getPath();
        // Type 0 means updateFileInfo will only accept a file whose extension is ZIP in any letter
        // case.
        mFileType = 0;
        updateFileInfo(file.getName(), file.length(), mFileType);
        LogUtil.info("FileType = " + mFileType + "----------FilePath = "
                + mFilePath);
    }

    /**
     * 获取手表硬件版本号
     */
    public static int getBtDevMarksCode(Context context) {
        // Returned unchanged when the database query throws SQLException; otherwise the parsed
        // version's revision is read as a decimal integer.
        int btDevModel = 1;
        try {
            BtDevDao dao = new BtDevDao(context, DatabaseHelper.getDataBaseHelper2(context));
            String str = dao.queryDevice((User) null).getNordicVersion();
            btDevModel = Integer.parseInt(dao.parseVersion(str).revision);
        } catch (SQLException e) {
            LogUtil.error("首次进入，数据库没有版本号数据");
            e.printStackTrace();
        }
        return btDevModel;
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        // The caller must put a Uri in args under EXTRA_URI; the loader queries all columns of
        // that Uri.
        final Uri uri = args.getParcelable(EXTRA_URI);
        return new CursorLoader(this, uri, null, null, null, null);
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
        mFileNameView = null;
        mFileTypeView = null;
        mFileSizeView = null;
        mFilePath = null;
        mFileStreamUri = null;
        mStatusOk = false;
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
        // Only the first row is read; a null or empty cursor clears the file state the same way
        // onLoaderReset does.
        if (data != null && data.moveToNext()) {
            final String fileName = data.getString(data
                    .getColumnIndex(MediaStore.MediaColumns.DISPLAY_NAME));
            final int fileSize = data.getInt(data
                    .getColumnIndex(MediaStore.MediaColumns.SIZE));
            String filePath;
            final int filePathColumn = data
                    .getColumnIndex(MediaStore.MediaColumns.DATA);
            // The DATA column may be missing, and mFilePath is replaced only by a non-empty path,
            // so an earlier path survives.
            if (filePathColumn != -1)
                filePath = data.getString(filePathColumn);
            else
                filePath = null;

            if (!TextUtils.isEmpty(filePath)) {
                mFilePath = filePath;
            }

            // The file type comes from the current mFileType, since the cursor gives no type.
            updateFileInfo(fileName, fileSize, mFileType);
        } else {
            mFileNameView = null;
            mFileTypeView = null;
            mFileSizeView = null;
            mFilePath = null;
            mFileStreamUri = null;
            mStatusOk = false;
        }
    }

    /**
     * Types 0, 1 and 2 use labels 0 to 2 of R.array.dfu1_file_type and type 4 uses label 3; any
     * other type leaves the previous label.
     */
    private void updateFileInfo(final String fileName, final long fileSize,
            final int fileType) {
        mFileNameView = fileName;
        switch (fileType) {
        case 0:
            mFileTypeView = getResources().getStringArray(
                    R.array.dfu1_file_type)[0];
            break;
        case 1:
            mFileTypeView = getResources().getStringArray(
                    R.array.dfu1_file_type)[1];
            break;
        case 2:
            mFileTypeView = getResources().getStringArray(
                    R.array.dfu1_file_type)[2];
            break;
        case 4:
            mFileTypeView = getResources().getStringArray(
                    R.array.dfu1_file_type)[3];
            break;
        default:
            break;
        }
        mFileSizeView = getString(R.string.dfu1_file_size, fileSize);

        // Reads the mFileType field and ignores the fileType argument. For "fw.zip" with type 0,
        // the extension "zip" matches "(?i)ZIP", so mStatusOk becomes true; "fw.bin" would be
        // accepted only with a nonzero type.
        final String extension = mFileType == 0 ? "(?i)ZIP"
                : "(?i)HEX|BIN"; // (?i) =
                                 // case
                                 // insensitive
        mStatusOk = MimeTypeMap.getFileExtensionFromUrl(fileName).matches(
                extension);
    }

    /**
     * Chooses the service by comparing the string form of AppConfig.upgradeType with the two
     * DeviceMode values; if neither matches, nothing starts.
     */
    private void goUpgradeService() {
        if (DeviceMode.upgradeNordic.toString().equals(
        		AppConfig.upgradeType.toString())) {
            LogUtil.info("goUpgradeService upgradeNordic");
            // Without a selected device or a file path, this branch does nothing, for example
            // after clearUI has set mFilePath to null.
            if (mSelectedDevice != null && mFilePath != null) {
                final SharedPreferences preferences = PreferenceManager
                        .getDefaultSharedPreferences(this);
                final SharedPreferences.Editor editor = preferences.edit();
                editor.putString(PREFS_DEVICE_NAME,
                        mSelectedDevice.getName());
                editor.putString(PREFS_FILE_NAME, mFileNameView);
                editor.putString(PREFS_FILE_TYPE, mFileTypeView);
                editor.putString(PREFS_FILE_SIZE, mFileSizeView);
                editor.apply();

                final Intent service = new Intent(this, DfuBaseService.class);
                service.putExtra(
                        "no.nordicsemi.android.dfu.extra.EXTRA_DEVICE_ADDRESS",
                        mSelectedDevice.getAddress());
                service.putExtra("no.nordicsemi.android.dfu.extra.EXTRA_DEVICE_NAME",
                        mSelectedDevice.getName());
                // Type 0 is sent as a zip archive and every other type as a raw binary stream.
                service.putExtra(
                        "no.nordicsemi.android.dfu.extra.EXTRA_MIME_TYPE",
                        mFileType == 0 ? "application/zip"
                                : "application/octet-stream");
                service.putExtra("no.nordicsemi.android.dfu.extra.EXTRA_FILE_TYPE", mFileType);
                service.putExtra("no.nordicsemi.android.dfu.extra.EXTRA_FILE_PATH", mFilePath);
                service.putExtra("no.nordicsemi.android.dfu.extra.EXTRA_FILE_URI",
                        mFileStreamUri);
                service.putExtra("no.nordicsemi.android.dfu.extra.EXTRA_INIT_FILE_PATH",
                        mInitFilePath);
                service.putExtra("no.nordicsemi.android.dfu.extra.EXTRA_INIT_FILE_URI",
                        mInitFileStreamUri);
                service.putExtra("no.nordicsemi.android.dfu.extra.EXTRA_KEEP_BOND", false);

                LogUtil.info("startDfuService:address = "
                        + mSelectedDevice.getAddress() + "-----deviceName = "
                        + mSelectedDevice.getName() + "------mFileType = "
                        + mFileType + "------mFilePath = "
                        + mFilePath + "-----mFileStreamUri"
                        + mFileStreamUri + "------mInitFilePath = "
                        + mInitFilePath + "------mInitFileStreamUri = "
                        + mInitFileStreamUri);
                // Started through startS, which finishes the activity if startService throws.
                startS(service);
            }
        } else if (DeviceMode.upgradeEfm.toString().equals(
        		AppConfig.upgradeType.toString())) {
            LogUtil.info("goUpgradeService upgradeEfm");
            // This branch does not use mSelectedDevice; the address comes from the MAC read from
            // the database in onCreate.
            final SharedPreferences preferences = PreferenceManager
                    .getDefaultSharedPreferences(this);
            dfuInProgress = preferences.getBoolean("com.ixdevia.iwan2.dfu.PREFS_DFU_IN_PROGRESS", false);

            final Intent service1 = new Intent(this, DfuService.class);
            final SharedPreferences.Editor editor1 = preferences.edit();
            editor1.putString(PREFS_DEVICE_NAME, macString);
            // commit writes synchronously, so the name is stored before the service starts.
            editor1.commit();

            service1.putExtra("com.ixdevia.iwan2.dfu.EXTRA_DEVICE_ADDRESS",
                    macString);
            service1.putExtra("com.ixdevia.iwan2.dfu.EXTRA_DEVICE_NAME",
                    getString(R.string.dfu1_default_name));
            // Only the address, a default name and the file path are sent, so this service gets no
            // MIME type, file type or init file.
            service1.putExtra("com.ixdevia.iwan2.dfu.EXTRA_FILE_PATH", mFilePath);
            LogUtil.info("macString = " + macString + "--mFilePath = "
                    + mFilePath);
            startService(service1);
        }
    }
    /**
     * Registered in onCreate for ACTION_START_SERVICE and unregistered in onDestroy.
     */
    private final BroadcastReceiver StartServiceReceiver = new StartServiceBroadcastReceiver(this);
    public static final String ACTION_START_SERVICE = "action_start_service";
    /**
     * Any exception from startService is logged and ends the activity, so a failed start does not
     * leave the screen waiting.
     */
    private void startS(Intent intent) {
        try {
            startService(intent);
        } catch (Exception e) {
            LogUtil.info("捕获DeadObjectException");
            finish();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // 拦截返回键
        if (!isUpgradeError && keyCode == KeyEvent.KEYCODE_BACK) {
            if (flagExit == true) {
                finish();
            } else {
                flagExit = true;
                Toast.makeText(getApplicationContext(),
                        getString(R.string.dfu1_exit_async_task_hint), Toast.LENGTH_SHORT)
                        .show();
                Handler handler = new Handler();
                // ExitResetTask runs one second after the first press.
                handler.postDelayed(new ExitResetTask(this), 1000);
            }
        } else {
            return super.onKeyDown(keyCode, event);
        }
        return true;
    }

    /**
     * Used with the progress and error broadcasts. The listed negative codes switch to an
     * indeterminate bar, -1 also shows the connecting text and -6 completes; all other values, -3
     * included, reach the default case.
     */
    final void updateProgressBar(final int progress, final boolean isError) {
        switch (progress) {
        case -1:// 连接中
            mProgressBar.setIndeterminate(true);
            mTextViewName.setText(R.string.dfu1_status_connecting);
            break;
        case -2:
            mProgressBar.setIndeterminate(true);
            break;
        case -4:
            mProgressBar.setIndeterminate(true);
            break;
        case -5:
            mProgressBar.setIndeterminate(true);
            break;
        case -6:// 升级完毕
            mTextViewProgress.setVisibility(View.GONE);
            mTextViewName.setText(R.string.dfu1_status_completed);
            // Clears the global running flag before the follow-up tasks run.
            UpdateManager.dfuRunning = false;
            // The two tasks run 200 ms and 400 ms after completion, so the first one always runs
            // before the second.
            new Handler().postDelayed(
                    new ProgressStepOneTask(this), 200);
            new Handler().postDelayed(
                    new ProgressStepTwoTask(this), 400);
            break;
        default:
            // Records the error state here so onKeyDown can tell whether to block the back key.
            isUpgradeError = isError;
            mProgressBar.setIndeterminate(false);
            LogUtil.info("升级提示 isError = " + isError + " ; progress=" + progress);
            if (isError) {
                showErrorMessage();
            } else {
                // progress + 1 is added as integers before the "%" is joined, so progress 99 shows
                // "100%" while the bar is set to 99.
                mTextViewProgress.setText(progress + 1 + "%");
                mProgressBar.setProgress(progress);
            }
            break;
        }
    }

    /**
     * Clearing the file state first means any later start attempt in the first branch finds no
     * path and does nothing.
     */
    private void showErrorMessage() {
        clearUI();
        showToast(getString(R.string.dfu1_upgrade_failed));

    }

    /**
     * Unlike the first overload, it handles -3 itself, retries on -7 and does not set
     * isUpgradeError, so the back key keeps its double-press behaviour.
     */
    final void updateProgressBar(final int progress, int error_type,
            final int error, boolean isError, boolean bootloaderFound) {
        switch (progress) {
        case -1:// 连接中
            mProgressBar.setIndeterminate(true);
            mTextViewName.setText(R.string.dfu1_status_connecting);
            break;
        case -2:
            mProgressBar.setIndeterminate(true);
            break;
        case -3:
            mProgressBar.setIndeterminate(true);
            break;
        case -4:
            mProgressBar.setIndeterminate(true);
            break;
        case -5:
            mProgressBar.setIndeterminate(true);
            break;
        case -6:// 升级完毕
            mTextViewProgress.setVisibility(View.GONE);
            mTextViewName.setText(R.string.dfu1_status_completed);
            UpdateManager.dfuRunning = false;
            new Handler().postDelayed(
                    new ProgressStepThreeTask(this), 200);
            new Handler().postDelayed(
                    new ProgressStepFourTask(this), 400);
            break;
        case -7:
            // RetryUpgradeTask runs 200 ms after the -7 code arrives.
            new Handler().postDelayed(
                    new RetryUpgradeTask(this), 200);
            break;
        default:
            mProgressBar.setIndeterminate(false);
            LogUtil.info("升级提示 isError = " + isError + " ; progress=" + progress);
            if (isError) {
                showErrorMessage();
            } else {
                mTextViewProgress.setText(progress + 1 + "%");
                mProgressBar.setProgress(progress);
            }
            break;
        }
    }

    final void onTransferCompleted() {
        clearUI();
        showToast(R.string.dfu1_status_completed);
    }

    @Override
    public void onUploadCanceled() {
        clearUI();
        showToast(R.string.dfu1_upload_aborted);
    }

    /**
     * connectionError picks which GattError parser turns the numeric code into text.
     */
    private void showErrorMessage(final int code, final boolean connectionError) {
        clearUI();
        if (connectionError) {
            showToast("Upload failed: " + GattError.parseConnectionError(code));
        } else {
            showToast("Upload failed: " + GattError.parse(code));
        }
    }

    /**
     * Resets the file selection, including the init file, so a new file must be chosen before
     * another upload.
     */
    private void clearUI() {
        mFileNameView = null;
        mFileTypeView = null;
        mFileSizeView = null;
        mFilePath = null;
        mFileStreamUri = null;
        mInitFilePath = null;
        mInitFileStreamUri = null;
        mStatusOk = false;
    }

    private void showToast(final int messageResId) {
        Toast.makeText(this, messageResId, Toast.LENGTH_SHORT).show();
    }

    private void showToast(final String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    /**
     * Searches every running service for one whose class name is DfuBaseService's.
     */
    private boolean isDfuServiceRunning() {
        final ActivityManager manager = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
        for (ActivityManager.RunningServiceInfo service : manager
                .getRunningServices(Integer.MAX_VALUE)) {
            if (DfuBaseService.class.getName().equals(
                    service.service.getClassName()))
                return true;
        }
        return false;
    }

    public static void toNewActivity(Context context) {
        Intent i = new Intent(context, DfuActivity.class);
        // Needed so a Context that is not an Activity, such as a service or receiver, can start
        // this screen.
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(i);
    }

    /**
     * 开始扫描
     */
    final void startScan() {
    	// Any exception while scanning makes the app relaunch its own launch intent with
    	// CLEAR_TOP.
    	try {
    		if (isBLEEnabled()) {
                mIsScanning = true;
                LogUtil.info("startScan()扫描MAC地址为:" + macString);
                // For type 0 the adapter is always fetched again; for other types it is fetched
                // only when the cached one is null.
                if (mFileType == 0) {
                    final BluetoothManager bluetoothManager = (BluetoothManager) getSystemService(BLUETOOTH_SERVICE);
                    adapter = bluetoothManager.getAdapter();
                }
                if (adapter == null) {
                    final BluetoothManager bluetoothManager = (BluetoothManager) getSystemService(BLUETOOTH_SERVICE);
                    adapter = bluetoothManager.getAdapter();
                }
                // startLeScan gets the platform's started/failed result; the timeout is scheduled
                // either way.
                startLeScan(adapter.startLeScan(mLEScanCallback));
                mHandler.postDelayed(new ScanTimeoutTask(this),
                        SCAN_DURATION);
            }
		} catch (Exception e) {
			e.printStackTrace();
			Intent appIntent = getApplicationContext().getPackageManager().getLaunchIntentForPackage(getApplicationContext().getPackageName());
			appIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(appIntent);
		}
    }

    /**
     * 开始扫描
     */
    final void startLeScan(Boolean started) {
        if (started) {
            LogUtil.info("开始扫描了");
        } else {
            // A failed start is tried again by ScanRetryTask 5 seconds later.
            mHandler.postDelayed(new ScanRetryTask(this), 5000);
        }

    }

    /**
     * 停止扫描
     */
    final void stopScan() {
        // The flag makes this run only once per scan, so a timeout after an earlier stop does not
        // start the upgrade a second time.
        if (mIsScanning) {
            mIsScanning = false;
            adapter.stopLeScan(mLEScanCallback);
            // 连接对应硬件
            goUpgradeService();
        }
    }

    /**
     * Scan results go to LeScanResultCallback, which keeps a reference to this activity.
     */
    BluetoothAdapter.LeScanCallback mLEScanCallback = new LeScanResultCallback(this);

    /**
     * 从广播数据中解析型号
     * 
     * @param device
     *            蓝牙设备
     * @param scanRecord
     *            广播数据
     * @return 型号
     */
    public static int checkModel(BluetoothDevice device, byte[] scanRecord) {
        // Removes the MAC from the hex dump, both as written and with each byte pair swapped: for
        // aa:bb:cc:dd:ee:ff it drops "aabbccddeeff" and "bbaaddccffee". It then takes what
        // StringUtil.substring returns after the first "020a" and reads it as a decimal integer;
        // if "020a" is missing, indexOf gives -1 and the read starts at index 3.
        int r;
        int len = scanRecord.length;
        String scanHex = new String(Hex.encodeHex(scanRecord));
        LogUtil.info("scanRecord  len: " + len + " data:" + scanHex);
        String mac = device.getAddress().toLowerCase();
        String[] m = mac.split(":");
        StringBuffer macs = new StringBuffer();
        for (String string : m) {
            macs.append(string);
        }
        String macHex = macs.toString();
        scanHex = scanHex.replace(macHex, "");
        String macEndian = m[1] + m[0] + m[3] + m[2] + m[5] + m[4];
        scanHex = scanHex.replace(macEndian, "");
        String tag = "020a";
        int index_type = scanHex.indexOf(tag);
        int startint = index_type + tag.length();
        String model = StringUtil.substring(scanHex, startint, 2);
        r = Integer.parseInt(model);
        AppLog.write("scanHex = " + scanHex, AppLog.getTarget());
        AppLog.write("model = " + r, AppLog.getTarget());
        return r;
    }

    /**
     * 从广播数据中解析型号
     * 
     * @param scanRecord
     *            广播数据
     * @return 型号，解析失败返回0
     */
    public static int checkModelC(byte[] scanRecord) {
        // Reads the value stored under the TlvType.mode tag, turns it into hex text and reads that
        // text as a decimal number; any exception, including missing data or non-decimal digits,
        // returns 0.
        int r;
        String model = null;
        try {
            model = StringUtil.toHexString(TlvParser.getValue(scanRecord, TlvType.mode
                    .getTag()));
            r = Integer.valueOf(model);
        } catch (Exception e) {
            LogUtil.info("检查版本数据类型异常：" + model);
            return 0;
        }
        AppLog.write("model = " + r, AppLog.getTarget());
        return r;
    }
    
}
