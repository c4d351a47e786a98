/*
 * Lets the user switch the band's sleep window on or off and pick its start and end times with
 * hour and minute wheels. createView builds the views, and loadSleepTime reads the SlpTime record
 * into the four time strings and the enabled flag. While the screen is open, the wheel dialog and
 * BandSwitchListener change those fields. onPause rebuilds the stored string from them. Only if it
 * differs from the last saved value does it store and sync it, send it to a connected band and
 * show a toast.
 */
package com.ixdevia.iwan2.module.band;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.ixdevia.iwan2.R;
import com.ixdevia.iwan2.common.api.ble.AtCommands;
import com.ixdevia.iwan2.common.app.activity.BaseActivity2;
import com.ixdevia.iwan2.common.app.fragment.BaseFragment;
import com.ixdevia.iwan2.common.db.entity.Other;
import com.ixdevia.iwan2.common.sync.OtherManager;
import com.ixdevia.iwan2.common.sync.SettingSync;
import com.ixdevia.iwan2.module.AppUtil;
import com.ixdevia.wheel.widget.WheelView;
import com.ixdevia.wheel.widget.adapters.NumericWheelAdapter;

import dolphin.tools.ble.BleManager;
import dolphin.tools.ble.ConnectionState;
import dolphin.tools.util.ToastUtil;

import java.sql.SQLException;

/**
 * The band's sleep-time window, stored as "flag,HHmm,HHmm" ("1,2230,0730" by default). A change
 * is saved, synced and sent to a connected band when the screen is left.
 */
public class TimeSettingFragment extends BaseFragment implements View.OnClickListener {

    /**
     * The host, cast in createView; a host that is not a BaseActivity2 throws ClassCastException
     * there.
     */
    private BaseActivity2 activity;
    private CheckBox sleepCheckBox;

    ViewGroup firstGroup, secondGroup;
    TextView startLabel, endLabel;
    /** Mirrors the switch, through BandSwitchListener. */
    boolean enabled = true;
    /** The time dialog edits the start (true) or the end (false). */
    boolean startMode = true;
    /**
     * Two-digit strings cut from the stored value. The wheels parse them and onPause joins them
     * back, so they must keep their leading zeros.
     */
    String startHour, startMinute, endHour, endMinute;
    /**
     * The value last read or saved. onPause compares against it, so a screen left unchanged writes
     * nothing.
     */
    private String savedValue = "1,2230,0730";

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        activity = (BaseActivity2) getActivity();
        View rootView = inflater.inflate(R.layout.fragment_band_sleep, null);
        ((TextView) rootView.findViewById(R.id.include_title_name_txt)).setText(R.string.band_sleep_title);
        rootView.findViewById(R.id.include_title_back_layout_rl).setOnClickListener(this);
        sleepCheckBox = (CheckBox) rootView.findViewById(R.id.checkbox_band_sleep);
        firstGroup = (ViewGroup) rootView.findViewById(R.id.layout_sleep_start);
        secondGroup = (ViewGroup) rootView.findViewById(R.id.layout_sleep_stop);
        startLabel = (TextView) rootView.findViewById(R.id.tv_sleep_start_set);
        endLabel = (TextView) rootView.findViewById(R.id.tv_sleep_stop_set);
        startLabel.setOnClickListener(this);
        endLabel.setOnClickListener(this);
        sleepCheckBox.setOnCheckedChangeListener(new BandSwitchListener(this));
        // Called only after every view and the switch listener are set, because it writes the
        // labels and may check the box.
        loadSleepTime();
        return rootView;
    }

    private void loadSleepTime() {
        try {
            Other other = new OtherManager(activity, activity.getDatabaseHelper()).findOther(null, Other.Type.SlpTime);
            // A missing record, a null value or a failed query leaves the default in place.
            if (other != null && other.getValue() != null) {
                savedValue = other.getValue();
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
        // For example, "1,2230,0730" gives a start of 22:30, an end of 07:30 and a checked box. A
        // value with fewer than three fields, or times shorter than four characters, throws here.
        String[] values = savedValue.split(",");
        startHour = values[1].substring(0, 2);
        startMinute = values[1].substring(2, 4);
        endHour = values[2].substring(0, 2);
        endMinute = values[2].substring(2, 4);
        startLabel.setText(startHour + ":" + startMinute);
        endLabel.setText(endHour + ":" + endMinute);
        if ("1".equals(values[0])) {
            // Unlike the else branch, this change of state runs BandSwitchListener.
            sleepCheckBox.setChecked(true);
        } else {
            // the box starts unchecked, so no listener runs: grey the rows here
            enabled = false;
            AppUtil.setEnabledRecursive(firstGroup, false);
            AppUtil.setEnabledRecursive(secondGroup, false);
        }
    }

    @Override
    public void onClick(View v) {
        if (R.id.include_title_back_layout_rl == v.getId()) {
            pressBack();
        } else if (R.id.tv_sleep_start_set == v.getId() || R.id.tv_sleep_stop_set == v.getId()) {
            // Records which end the dialog edits before the dialog opens; the dialog title and its
            // confirm listener both go by this field.
            startMode = R.id.tv_sleep_start_set == v.getId();
            showTimeDialog();
        }
    }

    private void showTimeDialog() {
        Dialog dialog = new AlertDialog.Builder(activity).create();
        // Shown first, then its window's content is replaced by the wheel layout.
        dialog.show();
        View contentView = LayoutInflater.from(activity).inflate(R.layout.wheel_dialog_layout, null);
        dialog.getWindow().setContentView(contentView);
        // Only the OK or Cancel button closes the dialog.
        dialog.setCanceledOnTouchOutside(false);
        ((TextView) contentView.findViewById(R.id.dialog_title))
                .setText(startMode ? R.string.alarm_repeat_start_text : R.string.alarm_repeat_end_text);
        WheelView hourWheel = (WheelView) contentView.findViewById(R.id.left_wheel);
        WheelView minuteWheel = (WheelView) contentView.findViewById(R.id.right_wheel);
        minuteWheel.setVisibility(View.VISIBLE);
        // Wheel item i shows the number i, so an item index doubles as the hour or minute value.
        hourWheel.setViewAdapter(new NumericWheelAdapter(activity, 0, 23, "%02d"));
        minuteWheel.setViewAdapter(new NumericWheelAdapter(activity, 0, 59, "%02d"));
        hourWheel.setCyclic(true);
        minuteWheel.setCyclic(true);
        // For example, an end time of "07":"30" selects hour item 7 and minute item 30.
        hourWheel.setCurrentItem(Integer.parseInt(startMode ? startHour : endHour));
        minuteWheel.setCurrentItem(Integer.parseInt(startMode ? startMinute : endMinute));
        contentView.findViewById(R.id.dialog_ok).setOnClickListener(
                new TimePickConfirmListener(this, hourWheel, minuteWheel, dialog));
        contentView.findViewById(R.id.dialog_cancel).setOnClickListener(new CloseDialogListener(this, dialog));
    }

    @Override
    public void onPause() {
        super.onPause();
        // Rebuilds the stored format: with the switch off and a window of 23:00 to 07:30, this
        // gives "0,2300,0730".
        String value = (enabled ? "1" : "0") + "," + startHour + startMinute + "," + endHour + endMinute;
        if (!value.equals(savedValue)) {
            try {
                new SettingSync(activity, activity.getDatabaseHelper()).setSleep(value, false);
                // Updated only after a successful save, so a failed save is tried again on the
                // next pause.
                savedValue = value;
                // The band gets the value only while connected; otherwise only the database and
                // the sync hold it.
                if (ConnectionState.CONNECTED == BleManager.getInstance(activity).connectionState) {
                    AtCommands.setSleepTime(activity, value);
                }
                ToastUtil.showShortToast(activity, getString(R.string.setting_ok));
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }
    }
}
