/*
 * Settings screen for the paired band. createView inflates the layout, binds the rows and check
 * boxes, and registers a broadcast receiver for three upgrade actions. onResume reloads stored
 * settings and connection state, then enables or disables the setting rows depending on whether
 * the app is ready and BLE is connected. checkConnection stores a version level in
 * connectionLevel, which startUpgrade later reads, so an upgrade can start only after a refresh
 * found a level of 1 or more. Row clicks swap in another fragment, start the upgrade, or open a
 * reusable disconnect dialog whose buttons are handled by separate listener classes.
 */
package com.ixdevia.iwan2.module.band;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.sql.SQLException;

import com.ixdevia.iwan2.AppStateChecker;
import com.ixdevia.iwan2.R;
import com.ixdevia.iwan2.common.band.BandModel;
import com.ixdevia.iwan2.common.ble.gatt.AppConfig;
import com.ixdevia.iwan2.common.api.ble.AtCommands;
import com.ixdevia.iwan2.common.app.activity.BaseActivity2;
import com.ixdevia.iwan2.common.app.broadcastreceiver.BaseReceiver;
import com.ixdevia.iwan2.common.app.fragment.BaseFragment;
import com.ixdevia.iwan2.common.db.entity.BtDev;
import com.ixdevia.iwan2.common.db.entity.Other;
import com.ixdevia.iwan2.common.db.entity.User;
import com.ixdevia.iwan2.common.sync.BtDevDao;
import com.ixdevia.iwan2.common.sync.BtDevSync;
import com.ixdevia.iwan2.common.sync.OtherManager;
import com.ixdevia.iwan2.module.AppUtil;
import com.ixdevia.iwan2.module.MainActivity;
import com.ixdevia.iwan2.module.correct.refresh.HeartrateFragment;

import dolphin.tools.ble.BleManager;
import dolphin.tools.ble.ConnectionState;
import dolphin.tools.util.LogUtil;
import dolphin.tools.util.StringUtil;
import dolphin.tools.util.ToastUtil;

public class BandSettingsFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Static, so it is shared by every instance of this screen. startUpgrade sets it and refuses
     * to start again while it is true, and onPause and releaseViewTasks reset it.
     */
    public static boolean isUpgrading = false;
    BaseActivity2 activity;
    /**
     * Set by checkConnection: 0 when the app is not ready or BLE is not connected, otherwise the
     * value from AppUtil.checkDeviceVersion. startUpgrade goes ahead only at 1 or more, so a
     * screen that has not refreshed yet (still 0) cannot start an upgrade.
     */
    private int connectionLevel = CONNECTION_LEVEL_DISCONNECTED;
    private static final int CONNECTION_LEVEL_CONNECTED = 1;
    private static final int CONNECTION_LEVEL_DISCONNECTED = 0;
    /**
     * Levels at or below this mean the band needs a firmware update; -1 and -2 show the
     * unsupported-device text instead.
     */
    private static final int CONNECTION_LEVEL_MIN = -3;

    private TextView titleText;
    RelativeLayout backLayout;
    private TextView sleepTitleText;
    private TextView hintText;
    private TextView handsUpText;
    private TextView sleepText;
    private TextView connectionText;
    private TextView stateText;
    private TextView goalText;
    TextView lightText;

    ImageView disconnectedIcon;
    LinearLayout connectedInfoLayout;
    RelativeLayout bandInfoLayout;
    RelativeLayout upgradeLayout;
    RelativeLayout calibrationLayout;
    RelativeLayout alarmLayout;
    RelativeLayout switchLayout;
    RelativeLayout goalLayout;
    LinearLayout wristLayout;
    private CheckBox handsUpCheckBox;
    private CheckBox lightCheckBox;
    RelativeLayout disconnectLayout;
    ImageView placeholderIcon;


    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);

    }

    @Override
    public View createView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // The host must be a BaseActivity2, since its database helper and receiver registration
        // are used throughout; any other host throws ClassCastException here.
        this.activity = (BaseActivity2) getActivity();
        View view = layoutInflater.inflate(R.layout.fragment_band_settings, (ViewGroup) null);
        this.bindViews(view);

        // Registered once per created view; releaseViewTasks is the matching unregister.
        this.registerUpgradeReceiver();

        return view;
    }

    private void registerUpgradeReceiver() {
        IntentFilter upgradeFilter = new IntentFilter();
        upgradeFilter.addAction("com.ixdevia.fitband.no_upgrade");
        upgradeFilter.addAction("com.ixdevia.fitband.band_upgrade");
        upgradeFilter.addAction("com.ixdevia.fitband.wrongmd5");
        // each view gets its own receiver: releaseViewTasks unregisters it and clears the field
        this.upgradeReceiver = new UpgradeReceiver(this);
        this.activity.registerReceiver(this.upgradeReceiver, upgradeFilter);
    }

    /**
     * Looks up every view, routes the back button and the setting rows to onClick, then chooses
     * rows by band model. handsUpCheckBox and lightCheckBox are found only for FITBANDF4, so for
     * other models they stay null; refreshState uses the same model test before calling the
     * check-box updates.
     */
    private void bindViews(View rootView) {
        titleText = (TextView) rootView.findViewById(R.id.title_tv);
        titleText.setText(getString(R.string.band_setting_title));
        backLayout = (RelativeLayout) rootView.findViewById(R.id.top_back);
        backLayout.setOnClickListener(this);
        sleepTitleText = (TextView) rootView.findViewById(R.id.band_connect_sleep_time);
        hintText = (TextView) rootView.findViewById(R.id.band_connect_hint_tv);
        handsUpText = (TextView) rootView.findViewById(R.id.band_connect_hands_up);
        sleepText = (TextView) rootView.findViewById(R.id.band_connect_sleep_alarm_time);
        connectionText = (TextView) rootView.findViewById(R.id.band_connect_bt_state);
        stateText = (TextView) rootView.findViewById(R.id.band_connect_bt_info_tv);
        connectedInfoLayout = (LinearLayout) rootView.findViewById(R.id.band_connect_alert_info_layout);
        disconnectedIcon = (ImageView) rootView.findViewById(R.id.band_connect_alert_icon);
        bandInfoLayout = (RelativeLayout) rootView.findViewById(R.id.band_connect_layout);
        upgradeLayout = (RelativeLayout) rootView.findViewById(R.id.band_connect_update_layout);
        calibrationLayout = (RelativeLayout) rootView.findViewById(R.id.band_connect_calibration_layout);
        alarmLayout = (RelativeLayout) rootView.findViewById(R.id.band_connect_sleep_alarm_layout);
        switchLayout = (RelativeLayout) rootView.findViewById(R.id.band_connect_switch_layout);
        goalText = (TextView) rootView.findViewById(R.id.band_connect_goal_items);
        goalLayout = (RelativeLayout) rootView.findViewById(R.id.band_connect_goal_layout);
        disconnectLayout = (RelativeLayout) rootView.findViewById(R.id.band_connect_disconnect_layout);
        wristLayout = (LinearLayout) rootView.findViewById(R.id.band_connect_wrist_hint_layout);
        lightText = (TextView) rootView.findViewById(R.id.band_connect_light_tv);

        bandInfoLayout.setOnClickListener(this);
        upgradeLayout.setOnClickListener(this);
        calibrationLayout.setOnClickListener(this);
        alarmLayout.setOnClickListener(this);
        switchLayout.setOnClickListener(this);
        goalLayout.setOnClickListener(this);
        disconnectLayout.setOnClickListener(this);
        placeholderIcon = (ImageView)rootView.findViewById(R.id.band_connect_bt_info_icon);

        if (BandModel.FITBANDF4 == AppConfig.bandModel) {

            calibrationLayout.setVisibility(View.GONE);
            alarmLayout.setVisibility(View.GONE);
            switchLayout.setVisibility(View.VISIBLE);
            handsUpCheckBox = (CheckBox)rootView.findViewById(R.id.band_connect_hands_up_check);
            // refreshState detaches it while it sets the stored state, so only the user's changes
            // are saved and sent.
            handsUpCheckBox.setOnCheckedChangeListener(new HandsUpCheckListener(this));
            // If the device record cannot be read or its version parsed, the exception is printed
            // and the wrist hint keeps the visibility set in the layout.
            try {
                BtDevDao btDevDao = new BtDevDao(this.activity, this.activity.getDatabaseHelper());
                // The device is looked up with a null user, the same null-user form the setting
                // reads below use.
                BtDev bt = btDevDao.queryDevice((User) null);
                // the wrist hint is only offered from core version 54 on
                if (bt != null && btDevDao.parseVersion(bt.getCoreVersion()).versionCode >= 54) {
                    wristLayout.setVisibility(View.VISIBLE);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            lightCheckBox = (CheckBox)rootView.findViewById(R.id.band_connect_light_check);
            lightCheckBox.setOnCheckedChangeListener(new SwitchLightListener(this));

        } else {

            // Other models use calibration and the sleep alarm row instead of the switches, and
            // show the disconnect row explicitly; the FITBANDF4 branch leaves disconnectLayout as
            // the layout sets it.
            calibrationLayout.setVisibility(View.VISIBLE);
            alarmLayout.setVisibility(View.VISIBLE);
            switchLayout.setVisibility(View.GONE);
            wristLayout.setVisibility(View.GONE);
            disconnectLayout.setVisibility(View.VISIBLE);

        }
    }

    /**
     * A stored MAC is taken to mean a band was added; then the sleep, connection and state texts
     * and the model's hands-up control are refreshed. Without one, the connected info is hidden
     * and the add-band hint shown. Any exception, including a malformed stored sleep value, is
     * printed and skips every update after the point where it was thrown.
     */
    private void refreshState() {
        try {
            BtDevSync btDev = new BtDevSync(this.activity, this.activity.getDatabaseHelper());
            if (btDev != null && !StringUtil.isBlank(btDev.getMac())) {
                updateSleepText();
                checkConnection();
                // Chooses connected or disconnected from the BleManager state alone, independent
                // of the version level checkConnection worked out.
                this.stateText.setText(ConnectionState.CONNECTED == BleManager.getInstance(activity).connectionState
                        ? R.string.fiqa_connected : R.string.disconnected);
                if (BandModel.FITBANDF4 == AppConfig.bandModel) {
                    updateHandsUpCheck();
                    updateLightCheck();
                } else {
                    updateHandsUpText();
                }
                return;
            }
            this.connectedInfoLayout.setVisibility(View.GONE);
            this.sleepTitleText.setVisibility(View.GONE);
            this.disconnectedIcon.setVisibility(View.VISIBLE);
            this.hintText.setText(R.string.we_will_add_band_info);
            this.stateText.setText(R.string.missed_alert);
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    /**
     * Reads the handsUp setting, treating a missing row or a null value as "2". "2" shows
     * auto-open, "3" open and "0" closed; any other value, e.g. "1", leaves the text as it was.
     */
    private void updateHandsUpText() throws SQLException {

        String handsUpString;
        OtherManager otherManager2 = new OtherManager(this.activity, this.activity.getDatabaseHelper());
        Other otherClass = otherManager2.findOther(null, Other.Type.handsUp);
        if (otherClass == null) {
            handsUpString = "2";
        } else {
            handsUpString = otherClass.getValue();
        }
        if (otherClass != null) {
            if (otherClass.getValue() == null) {
                handsUpString = "2";
            } else {
                handsUpString = otherClass.getValue();
            }
        }

        if ("2".equals(handsUpString)) {
            this.handsUpText.setText(R.string.hand_raise_auto_open);
        } else if ("3".equals(handsUpString)) {
            this.handsUpText.setText(R.string.hand_raise_open);
        } else if ("0".equals(handsUpString)) {
            this.handsUpText.setText(R.string.hand_raise_close);
        }
    }

    /**
     * The stored value has the form flag,HHMM,HHMM; a missing row or null value falls back to
     * "1,2230,0730". With flag "1" that default displays as "22:30~07:30"; any other flag shows
     * the alarm-off text, and a value without a comma leaves the text untouched.
     */
    private void updateSleepText() throws SQLException {
        String sleepAlarmString;
        OtherManager otherManager2 = new OtherManager(this.activity, this.activity.getDatabaseHelper());
        Other otherClass = otherManager2.findOther(null, Other.Type.SlpTime);
        if (otherClass == null) {
            sleepAlarmString = "1,2230,0730";
        } else {
            sleepAlarmString = otherClass.getValue();
        }
        if (otherClass != null) {
            if (otherClass.getValue() == null) {
                sleepAlarmString = "1,2230,0730";
            } else {
                sleepAlarmString = otherClass.getValue();
            }
        }
        LogUtil.info(" sleepAlarmString==" + sleepAlarmString);
        if (sleepAlarmString.indexOf(",") != -1) {
            String[] sleepAlarmArray = sleepAlarmString.split(",");
            if ("1".equals(sleepAlarmArray[0])) {
                // The value needs three parts and both times at least four characters; otherwise
                // the array index or substring throws and refreshState's catch takes over.
                String sleepAlarmHour = sleepAlarmArray[1].substring(0, 2);
                String sleepAlarmMinute = sleepAlarmArray[1].substring(2, 4);
                String wakeAlarmHour = sleepAlarmArray[2].substring(0, 2);
                String wakeAlarmMinute = sleepAlarmArray[2].substring(2, 4);
                sleepText.setText(sleepAlarmHour + ":"
                        + sleepAlarmMinute + "~"
                        + wakeAlarmHour + ":" + wakeAlarmMinute);
            } else {
                sleepText.setText(R.string.sleep_alarm_close);
            }

        }
    }

    /**
     * Any stored value other than "0" checks the box, so "2", "3" and a row with a null value all
     * read as on; only a missing row or "0" unchecks it.
     */
    private void updateHandsUpCheck() throws SQLException {
        OtherManager otherManager2 = new OtherManager(this.activity, this.activity.getDatabaseHelper());
        Other otherClass = otherManager2.findOther(null, Other.Type.handsUp);
        handsUpCheckBox.setOnCheckedChangeListener(null);
        if ("0".equals(otherClass == null ? "0" : otherClass.getValue())){
            handsUpCheckBox.setChecked(false);
        } else {
            handsUpCheckBox.setChecked(true);
        }
        // A fresh listener is attached after setChecked so that later taps by the user are saved
        // and sent again.
        handsUpCheckBox.setOnCheckedChangeListener(new HandsUpCheckListener(this));
    }
    private void updateLightCheck() throws SQLException {
        OtherManager otherManager2 = new OtherManager(this.activity, this.activity.getDatabaseHelper());
        Other otherClass = otherManager2.findOther(null, Other.Type.switchLight);
        // Detached because setChecked would otherwise fire SwitchLightListener, which saves and
        // sends the value back to the band.
        lightCheckBox.setOnCheckedChangeListener(null);
        if ("0".equals(otherClass == null ? "0" : otherClass.getValue())){
            lightCheckBox.setChecked(false);
        } else {
            lightCheckBox.setChecked(true);
        }
        lightCheckBox.setOnCheckedChangeListener(new SwitchLightListener(this));
        // The label is set here because SwitchLightListener, which normally updates it, was
        // detached during setChecked.
        lightText.setText(lightCheckBox.isChecked() ? R.string.always_on: R.string.always_off);
    }

    /**
     * The text view and the placeholder icon take turns: a blank message hides the text and shows
     * the icon, any other message shows the text and hides the icon.
     */
    private void showConnectionText(String msg) {
        if (StringUtil.isBlank(msg)) {
            this.connectionText.setText("");
            this.connectionText.setVisibility(View.GONE);
            this.placeholderIcon.setVisibility(View.VISIBLE);
        } else {
            this.connectionText.setText(msg);
            this.connectionText.setVisibility(View.VISIBLE);
            this.placeholderIcon.setVisibility(View.GONE);
        }
    }

    /**
     * Resets the level to 0 first so that either early return leaves startUpgrade refusing to run.
     * The checks go in order: app readiness, BLE connection, then the band version.
     */
    private void checkConnection() {
        connectionLevel = 0;
        if (!AppStateChecker.isReady(activity)) {
            showConnectionText(getString(R.string.disconnected));
            return;
        }
        if (ConnectionState.CONNECTED != BleManager.getInstance(activity).connectionState) {
            this.showConnectionText(getString(R.string.disconnected));
            return;
        }

        // Example: 1 or more clears the message; -3 or lower shows the update-needed text; -1 or
        // -2 shows unsupported; exactly 0 leaves whatever message was shown before.
        connectionLevel = AppUtil.checkDeviceVersion(activity, activity.getDatabaseHelper());
        if (connectionLevel >= CONNECTION_LEVEL_CONNECTED) { // CONNECTED
            this.showConnectionText(null);
        } else if (connectionLevel < 0) {
            if (connectionLevel <= CONNECTION_LEVEL_MIN) { // need upgrade
                this.showConnectionText(getString(R.string.device_need_update));
            } else {
                this.showConnectionText(getString(R.string.unsupport_band_device));
            }
        }
    }

    /**
     * Dispatches on the clicked view id. Each of the four navigation rows replaces
     * content_container with a new fragment and pushes the transaction on the back stack, so Back
     * returns to this screen.
     */
    @Override
    public void onClick(View v) {

        if (R.id.top_back == v.getId()) {
            this.pressBack();
        } else if (R.id.band_connect_layout == v.getId()) {
            Fragment fragmentBandConnect = new BandConnectFragment();
            FragmentTransaction fragmentTransaction1 = getActivity().getSupportFragmentManager().beginTransaction();
            fragmentTransaction1.replace(R.id.content_container, fragmentBandConnect);
            fragmentTransaction1.addToBackStack(null);
            fragmentTransaction1.commit();
        } else if (R.id.band_connect_update_layout == v.getId()) {
            this.startUpgrade();
        } else if (R.id.band_connect_calibration_layout == v.getId()) {
            Fragment fragmentCorrect = new HeartrateFragment();
            FragmentTransaction fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
            fragmentTransaction.replace(R.id.content_container, fragmentCorrect);
            fragmentTransaction.addToBackStack(null);
            fragmentTransaction.commit();
        } else if (R.id.band_connect_sleep_alarm_layout == v.getId()) {
            Fragment fragmentHandsUpSetting = new HandsUpSettingFragment();
            FragmentTransaction fragmentTransaction4 = getActivity().getSupportFragmentManager().beginTransaction();
            fragmentTransaction4.replace(R.id.content_container, fragmentHandsUpSetting);
            fragmentTransaction4.addToBackStack(null);
            fragmentTransaction4.commit();
        } else if (R.id.band_connect_goal_layout == v.getId()) {
            Fragment fragmentSport = new TimeSettingFragment();
            FragmentTransaction fragmentTransaction3 = getActivity().getSupportFragmentManager().beginTransaction();
            fragmentTransaction3.replace(R.id.content_container, fragmentSport);
            fragmentTransaction3.addToBackStack(null);
            fragmentTransaction3.commit();

        } else if (R.id.band_connect_disconnect_layout == v.getId()) {
            showDisconnectDialog();
        }
    }

    /**
     * Created on first use and kept afterwards; package-private so ConfirmDisconnectListener and
     * DismissDialogListener can dismiss it.
     */
    Dialog disconnectDialog;

    /**
     * Builds the dialog only on the first call; later calls show the same instance with the same
     * button listeners.
     */
    private void showDisconnectDialog() {

        if (this.disconnectDialog == null) {
            View view = View.inflate(activity, R.layout.dialog_three_button, null);

            View cancelButton = view.findViewById(R.id.dialog_cancel);
            View confirmButton = view.findViewById(R.id.dialog_confirm);

            confirmButton.setOnClickListener(new ConfirmDisconnectListener(this));
            cancelButton.setOnClickListener(new DismissDialogListener(this));

            this.disconnectDialog = new AlertDialog.Builder(activity).setView(view).create();
        }

        this.disconnectDialog.show();
    }

    /**
     * Guards run in this order: not ready or not connected shows a toast; a level below 1 returns
     * silently, covering unsupported and outdated bands; an upgrade already flagged shows a toast.
     * Only then is the flag set and the upgrade begun.
     */
    private void startUpgrade() {
        LogUtil.info("bandUpgrade   receiver==" + this.upgradeReceiver);
        if (!AppStateChecker.isReady(activity) ||
                BleManager.getInstance(activity).connectionState != ConnectionState.CONNECTED) {
            ToastUtil.showShortToast(activity, getString(R.string.disconnected));
            return;
        }

        if(connectionLevel < CONNECTION_LEVEL_CONNECTED) {
            return;
        }

        if(isUpgrading) {
            AppUtil.showToast(this.getActivity(), R.string.pull_frequently, R.string.already_in_upgrading);
            return;
        }

        isUpgrading = true;
        AppUtil.showToast(this.getActivity(), R.string.time_very_short, R.string.is_loading_firmware);
        // Command 256 is sent through MainActivity before the level-specific step below.
        MainActivity.sendCommand(activity, 256, null, null);

        // Exactly 1 queries the band version. Above 1, the config is cleared before the query.
        if (CONNECTION_LEVEL_CONNECTED == connectionLevel) { // start query version
            AtCommands.sendVersion(activity);
        } else {
            AppConfig.clearConfig(activity);
        }

        LogUtil.info("  手动升级命令==" + isUpgrading);
    }

    /**
     * The initializer runs at construction, before createView; registerUpgradeReceiver then
     * replaces this object with the instance it registers.
     */
    private BaseReceiver upgradeReceiver = new UpgradeReceiver(this);

    /**
     * refreshState runs first so connectionLevel and the texts are current before the rows are
     * toggled. The back button and the band info row are not toggled here, so the connect screen
     * stays reachable while offline.
     */
    @Override
    public void onResume() {
        super.onResume();
        refreshState();

        if (AppStateChecker.isReady(this.activity) && ConnectionState.CONNECTED == BleManager.getInstance(activity).connectionState) {
            AppUtil.setEnabledRecursive(this.alarmLayout, true);
            AppUtil.setEnabledRecursive(this.switchLayout, true);
            AppUtil.setEnabledRecursive(this.goalLayout, true);
            AppUtil.setEnabledRecursive(this.upgradeLayout, true);
            AppUtil.setEnabledRecursive(this.calibrationLayout, true);
            AppUtil.setEnabledRecursive(this.disconnectLayout, true);
            // Only the first child of the wrist hint is toggled, and it must be a ViewGroup; it is
            // toggled even when the hint itself is hidden for other models.
            AppUtil.setEnabledRecursive((ViewGroup) this.wristLayout.getChildAt(0), true);

        } else {
            AppUtil.setEnabledRecursive(this.alarmLayout, false);
            AppUtil.setEnabledRecursive(this.switchLayout, false);
            AppUtil.setEnabledRecursive(this.goalLayout, false);
            AppUtil.setEnabledRecursive(this.upgradeLayout, false);
            AppUtil.setEnabledRecursive(this.calibrationLayout, false);
            AppUtil.setEnabledRecursive(this.disconnectLayout, false);
            AppUtil.setEnabledRecursive((ViewGroup) this.wristLayout.getChildAt(0), false);
        }
    }

    @Override
    public void onPause() {
        super.onPause();

        // Leaving the screen drops the flag, so an upgrade can be requested again after returning.
        isUpgrading = false;
    }

    /**
     * Clearing the field after unregistering keeps a second call from unregistering twice, which
     * Android rejects with IllegalArgumentException.
     */
    @Override
    protected void releaseViewTasks() {
        super.releaseViewTasks();

        isUpgrading = false;
        if (this.upgradeReceiver != null) {
            this.activity.unregisterReceiver(this.upgradeReceiver);
            this.upgradeReceiver = null;
        }

    }

}
