/*
 * Alarm settings screen. setupActivity parses the stored alarm string into the time, the interval,
 * the repeat icons and the flag. The three wheel dialogs edit these fields through listener
 * classes. When the screen pauses, pauseTasks rebuilds the string from them and saves it only if
 * it changed, to the database and, while connected, to the band.
 */
package com.ixdevia.iwan2.module.alarmclock;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.ixdevia.iwan2.R;
import com.ixdevia.iwan2.common.api.ble.AtCommands;
import com.ixdevia.iwan2.common.app.activity.BaseActivity2;
import com.ixdevia.iwan2.common.db.entity.Other;
import com.ixdevia.iwan2.common.sync.SettingSync;
import com.ixdevia.wheel.widget.WheelView;
import com.ixdevia.wheel.widget.adapters.ArrayWheelAdapter;
import com.ixdevia.wheel.widget.adapters.NumericWheelAdapter;

import dolphin.tools.ble.BleManager;
import dolphin.tools.ble.ConnectionState;
import dolphin.tools.util.ToastUtil;

import java.io.IOException;
import java.sql.SQLException;

/**
 * 闹钟界面: time, smart-wake window and repeat days of the band's alarm. The alarm is stored and sent
 * as "HHmm,ii,ddddddd,f": minutes of the window before the time, one flag a day from Sunday, on/off.
 */
public class AlarmActivity extends BaseActivity2 implements View.OnClickListener {

	/**
	 * 07:00, no window, no repeat day, flag 0.
	 */
	static final String DEFAULT_ALARM = "0700,00,0000000,0";
	/**
	 * Static, so it is shared by every instance. It is set from the stored interval in
	 * setupActivity and read by getTimePrefix.
	 */
	static boolean intervalEnabled;
	/**
	 * Minutes of the window. The options array is indexed by interval / 10, so 30 picks entry 3.
	 */
	int interval;
	String alarmHour;
	String alarmMinute;
	TextView alarmTimeText;
	/**
	 * The repeat state lives only in these icons' visibility, which pauseTasks reads back.
	 */
	View[] repeatIcons;
	CompoundButton[] repeatChecks;
	private TextView intervalText;
	private String[] intervalOptions;
	private String[] dayNames;
	/**
	 * The last stored string, compared in pauseTasks so unchanged settings are not saved again.
	 */
	private String savedAlarm;
	private String alarmFlag;

	@Override
	protected void setupActivity(Bundle savedInstanceState) throws IOException {
		super.setupActivity(savedInstanceState);
		setContentView(R.layout.activity_alarm);
		((TextView) findViewById(R.id.title)).setText(R.string.alarm_clock);
		findViewById(R.id.header_layout).setOnClickListener(this);
		alarmTimeText = (TextView) findViewById(R.id.alarm_time);
		intervalText = (TextView) findViewById(R.id.alarm_interval);
		alarmTimeText.setOnClickListener(this);
		intervalText.setOnClickListener(this);
		findViewById(R.id.alarm_repeat_layout).setOnClickListener(this);
		intervalOptions = getResources().getStringArray(R.array.alarm_interval_options);
		dayNames = getResources().getStringArray(R.array.day_of_week);
		int[] iconIds = { R.id.alarm_repeat_1, R.id.alarm_repeat_2, R.id.alarm_repeat_3, R.id.alarm_repeat_4,
				R.id.alarm_repeat_5, R.id.alarm_repeat_6, R.id.alarm_repeat_7 };
		repeatIcons = new View[iconIds.length];
		try {
			// On SQLException the trace is printed; savedAlarm stays null and the default is used.
			savedAlarm = new SettingSync(this, getDatabaseHelper()).getAlarm();
		} catch (SQLException e) {
			e.printStackTrace();
		}
		if (savedAlarm == null) {
			savedAlarm = DEFAULT_ALARM;
		}
		// "0645,30,0111110,1" gives hour "06", minute "45", interval 30, days 1 to 5 shown, and
		// flag "1".
		String[] values = savedAlarm.split(",");
		alarmHour = values[0].substring(0, 2);
		alarmMinute = values[0].substring(2, 4);
		interval = Integer.parseInt(values[1]);
		intervalEnabled = interval != 0;
		for (int i = 0; i < iconIds.length; i++) {
			TextView icon = (TextView) findViewById(iconIds[i]);
			icon.setText(dayNames[i]);
			// Character i of the day field drives icon i: '1' shows it, and anything else hides
			// it.
			icon.setVisibility(values[2].charAt(i) == '1' ? View.VISIBLE : View.GONE);
			repeatIcons[i] = icon;
		}
		alarmFlag = values[3];
		updateIntervalView();
		alarmTimeText.setText(getTimePrefix(getTimePrefixKey()) + alarmHour + ":" + alarmMinute);
	}

	@Override
	protected void pauseTasks() throws SQLException {
		StringBuilder days = new StringBuilder();
		for (View icon : repeatIcons) {
			// Rebuilds the day field from the icons, 1 for visible and 0 for hidden, in the same
			// order.
			days.append(icon.getVisibility() == View.VISIBLE ? '1' : '0');
		}
		// The interval is padded to two digits, so 5 becomes "05" and the string keeps the stored
		// layout.
		String alarm = alarmHour + alarmMinute + "," + String.format("%02d", interval) + "," + days + ","
				+ alarmFlag;
		if (!alarm.equals(savedAlarm)) {
			saveAlarm(this, alarm);
			savedAlarm = alarm;
			ToastUtil.showShortToast(this, getString(R.string.setting_ok));
		}
	}

	/**
	 * Stores the alarm (database, then the server) and sends it to the band while connected.
	 */
	static void saveAlarm(BaseActivity2 activity, String alarm) throws SQLException {
		// The database and server save always runs; the band gets the alarm only while connected.
		new SettingSync(activity, activity.getDatabaseHelper()).setAlarm(alarm, false);
		if (ConnectionState.CONNECTED == BleManager.getInstance(activity).connectionState) {
			AtCommands.setAlarm(activity, alarm);
		}
	}

	/**
	 * The four fields of a stored alarm, or of the default one when none is stored.
	 */
	static String[] alarmValues(Other alarm) {
		// A null alarm or a null value both fall back to the default fields.
		return (alarm == null || alarm.getValue() == null ? DEFAULT_ALARM : alarm.getValue()).split(",");
	}

	void updateIntervalView() {
		// For example, 20 shows entry 2; an interval that is not a multiple of 10 shows the entry
		// below it.
		intervalText.setText(intervalOptions[interval / 10]);
	}

	String getTimePrefixKey() {
		// The key is only the interval as text; getTimePrefix parses it back.
		return String.valueOf(interval);
	}

	/**
	 * The start of the smart-wake window, "HH:mm-", or "" without a window.
	 */
	String getTimePrefix(String key) {
		int minutes = Integer.parseInt(key);
		// There is no prefix when the window is switched off or zero.
		if (!intervalEnabled || minutes == 0) {
			return "";
		}
		// Adding 1440 before the modulo keeps windows across midnight right. An alarm at 00:20
		// with a 30-minute window gives (20 - 30 + 1440) % 1440 = 1430, shown as "23:50-".
		int start = (Integer.parseInt(alarmHour) * 60 + Integer.parseInt(alarmMinute) - minutes + 1440) % 1440;
		return String.format("%02d:%02d-", start / 60, start % 60);
	}

	@Override
	public void onClick(View v) {
		if (R.id.header_layout == v.getId()) {
			simulateBackPress();
		} else if (R.id.alarm_time == v.getId()) {
			showTimeDialog();
		} else if (R.id.alarm_interval == v.getId()) {
			showIntervalDialog();
		} else if (R.id.alarm_repeat_layout == v.getId()) {
			showRepeatDialog();
		}
	}

	private View showDialog(Dialog dialog, int layout) {
		// Shown before the window content is set, because an AlertDialog builds its own content
		// when shown and would replace a view set earlier.
		dialog.show();
		View contentView = LayoutInflater.from(this).inflate(layout, null);
		dialog.getWindow().setContentView(contentView);
		// Touches outside do not close it; only the dialog's buttons do.
		dialog.setCanceledOnTouchOutside(false);
		return contentView;
	}

	private void showTimeDialog() {
		Dialog dialog = new AlertDialog.Builder(this).create();
		View contentView = showDialog(dialog, R.layout.wheel_dialog_layout);
		((TextView) contentView.findViewById(R.id.dialog_title)).setText(R.string.alarm_clock);
		WheelView hourWheel = (WheelView) contentView.findViewById(R.id.left_wheel);
		WheelView minuteWheel = (WheelView) contentView.findViewById(R.id.right_wheel);
		minuteWheel.setVisibility(View.VISIBLE);
		// Hours 0 to 23 and minutes 0 to 59 with two-digit labels; both wheels wrap around.
		hourWheel.setViewAdapter(new NumericWheelAdapter(this, 0, 23, "%02d"));
		minuteWheel.setViewAdapter(new NumericWheelAdapter(this, 0, 59, "%02d"));
		hourWheel.setCyclic(true);
		minuteWheel.setCyclic(true);
		// The wheels start from the stored hour and minute, which parse directly to item indexes.
		hourWheel.setCurrentItem(Integer.parseInt(alarmHour));
		minuteWheel.setCurrentItem(Integer.parseInt(alarmMinute));
		contentView.findViewById(R.id.dialog_ok).setOnClickListener(
				new AlarmTimeConfirmListener(this, hourWheel, minuteWheel, dialog));
		contentView.findViewById(R.id.dialog_cancel).setOnClickListener(new AlarmDismissListenerB(this, dialog));
	}

	private void showIntervalDialog() {
		Dialog dialog = new AlertDialog.Builder(this).create();
		View contentView = showDialog(dialog, R.layout.wheel_dialog_layout);
		((TextView) contentView.findViewById(R.id.dialog_title)).setText(R.string.alarm_interval_text);
		WheelView intervalWheel = (WheelView) contentView.findViewById(R.id.left_wheel);
		intervalWheel.setViewAdapter(new ArrayWheelAdapter<String>(this, intervalOptions));
		intervalWheel.setCyclic(false);
		// The wheel starts at the entry shown for the current interval, interval / 10.
		intervalWheel.setCurrentItem(interval / 10);
		contentView.findViewById(R.id.dialog_ok).setOnClickListener(
				new AlarmIntervalConfirmListener(this, dialog, intervalWheel));
		contentView.findViewById(R.id.dialog_cancel).setOnClickListener(new AlarmDismissListenerD(this, dialog));
	}

	private void showRepeatDialog() {
		Dialog dialog = new AlertDialog.Builder(this).create();
		View contentView = showDialog(dialog, R.layout.dialog_alarm_repeat);
		int[] checkIds = { R.id.repeat_check_1, R.id.repeat_check_2, R.id.repeat_check_3, R.id.repeat_check_4,
				R.id.repeat_check_5, R.id.repeat_check_6, R.id.repeat_check_7 };
		// Rebuilt each time the dialog opens and checked from the icons' visibility, so the dialog
		// always starts from the current days.
		repeatChecks = new CompoundButton[checkIds.length];
		for (int i = 0; i < checkIds.length; i++) {
			repeatChecks[i] = (CompoundButton) contentView.findViewById(checkIds[i]);
			repeatChecks[i].setText(dayNames[i]);
			repeatChecks[i].setChecked(repeatIcons[i].getVisibility() == View.VISIBLE);
		}
		contentView.findViewById(R.id.dialog_ok).setOnClickListener(new AlarmRepeatConfirmListener(this, dialog));
		contentView.findViewById(R.id.dialog_cancel).setOnClickListener(new AlarmDismissListenerF(this, dialog));
	}

	public static void launch(Context context) {
		context.startActivity(new Intent(context, AlarmActivity.class));
	}
}
