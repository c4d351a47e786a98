/*
 * Shows and edits the sedentary reminder, kept as one comma-separated string such as
 * "030,0800,1700,0". setupActivity loads it through SettingSync, bindViews parses it into fields
 * and views, and the wheel dialogs and their listeners change the fields. Nothing is written back
 * until pauseTasks rebuilds the string; if it differs from the loaded one it is stored, flagged in
 * an Other record and, when the band is connected, sent over BLE.
 */
package com.ixdevia.iwan2.module.alarmclock;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixdevia.iwan2.R;
import com.ixdevia.iwan2.common.app.activity.BaseActivity2;
import com.ixdevia.iwan2.common.db.entity.Other;
import com.ixdevia.iwan2.common.sync.OtherManager;
import com.ixdevia.iwan2.common.sync.SettingSync;
import com.ixdevia.iwan2.common.ble.gatt.AppConfig;
import com.ixdevia.iwan2.module.AppUtil;
import com.ixdevia.wheel.widget.WheelView;
import com.ixdevia.wheel.widget.adapters.ArrayWheelAdapter;
import com.ixdevia.wheel.widget.adapters.NumericWheelAdapter;
import dolphin.tools.ble.BleManager;
import dolphin.tools.ble.ConnectionState;
import dolphin.tools.util.LogUtil;
import dolphin.tools.util.ToastUtil;

import java.io.IOException;
import java.sql.SQLException;

/**
 * 久坐提醒界面
 */
public class LongSitActivity extends BaseActivity2 implements
		android.view.View.OnClickListener {

	private TextView titleText;
	TextView startTimeText;
	TextView endTimeText;
	TextView intervalText;
	CheckBox sitCheckBox;

	/**
	 * Two-digit strings for the reminder window; bindViews replaces these defaults with stored
	 * values and showTimeDialog parses them back into wheel positions.
	 */
	String startHour = "08";
	String startMinute = "00";
	String endHour = "17";
	String endMinute = "00";
	int intervalIndex = 0;
	/**
	 * Tells showTimeDialog whether it edits the start time (true) or the end time (false); onClick
	 * sets it just before opening the dialog.
	 */
	boolean isStartEditing = true;
	String[] intervalOptions = null;
	/**
	 * savedSitString is rebuilt on pause, while initialSitString keeps the loaded value so
	 * pauseTasks can tell whether anything changed.
	 */
	String savedSitString = null;
	String initialSitString = null;
	SettingSync sitManager;
	Context context;
	private RelativeLayout headerLayout;

	@Override
	protected void setupActivity(Bundle savedInstanceState) throws IOException {
		super.setupActivity(savedInstanceState);
		setContentView(R.layout.activity_sit);
		context = this;
		try {
			// Loading must come first because bindViews parses savedSitString; an exception from
			// either step, such as from a malformed stored string, is only printed, and the
			// remaining binding is skipped.
			loadSitSettings();
			bindViews();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 加载久坐提醒的设置
	 */
	private void loadSitSettings() throws SQLException {
		sitManager = new SettingSync(context, getDatabaseHelper());
		if (sitManager != null) {
			savedSitString = sitManager.getSedentary();
			initialSitString = savedSitString;
		}
	}

	/**
	 * 绑定控件
	 */
	private void bindViews() {
		titleText = (TextView) findViewById(R.id.title);
		titleText.setText(getString(R.string.sit_remind));
		headerLayout = (RelativeLayout) findViewById(R.id.header_layout);
		headerLayout.setOnClickListener(this);
		startTimeText = (TextView) findViewById(R.id.long_sit_start_time);
		endTimeText = (TextView) findViewById(R.id.long_sit_end_time);
		intervalText = (TextView) findViewById(R.id.long_sit_interval);
		sitCheckBox = (CheckBox) findViewById(R.id.long_sit_checkbox);
		startTimeText.setOnClickListener(this);
		endTimeText.setOnClickListener(this);
		intervalText.setOnClickListener(this);
		RelativeLayout startTimeLayout = (RelativeLayout) findViewById(R.id.long_sit_start_time_layout);
		RelativeLayout endTimeLayout = (RelativeLayout) findViewById(R.id.long_sit_end_time_layout);
		RelativeLayout intervalLayout = (RelativeLayout) findViewById(R.id.long_sit_interval_layout);
		sitCheckBox
				.setOnCheckedChangeListener(new LongSitCheckListener(this,startTimeLayout,endTimeLayout,intervalLayout));
		if (savedSitString == null) {
			savedSitString = "030,0800,1700,0";
			initialSitString = "030,0800,1700,0";
		}
		// Fields are interval, start HHMM, end HHMM and switch flag; "060,0830,1800,1" gives
		// interval index 1, start 08:30, end 18:00 and a checked box.
		String[] sitValues = savedSitString.split(",");
		// Only the first three characters are read as the minute count; intervalToIndex maps
		// values it does not know to index 1.
		intervalIndex = intervalToIndex(Integer.parseInt(sitValues[0]
				.substring(0, 3)));
		startHour = sitValues[1].substring(0, 2);
		startMinute = sitValues[1].substring(2, 4);
		endHour = sitValues[2].substring(0, 2);
		endMinute = sitValues[2].substring(2, 4);
		// Only "1" counts as on; any other flag unchecks the box and disables the three setting
		// rows, which LongSitCheckListener re-enables when the box is checked.
		if ("1".equals(sitValues[3])) {
			sitCheckBox.setChecked(true);
		} else {
			sitCheckBox.setChecked(false);
			AppUtil.setEnabledRecursive(startTimeLayout, false);
			AppUtil.setEnabledRecursive(endTimeLayout, false);
			AppUtil.setEnabledRecursive(intervalLayout, false);
		}
		// The array needs at least four entries, since intervalIndex can reach 3.
		intervalOptions = getResources().getStringArray(
				R.array.long_sit_interval_options);
		intervalText.setText(intervalOptions[intervalIndex]);
		startTimeText.setText(startHour + ":" + startMinute);
		endTimeText.setText(endHour + ":" + endMinute);
	}

	@Override
	protected void pauseTasks() throws SQLException {
		// Rebuilds the stored format; index 2, 07:45 to 18:00 and a checked box give
		// "075,0745,1800,1".
		savedSitString = indexToInterval(intervalIndex) + ","
				+ startHour + startMinute + "," + endHour + endMinute + ","
				+ (sitCheckBox.isChecked() ? 1 : 0);
		if (!savedSitString.equals(initialSitString)) {
			LogUtil.info("sitString==" + savedSitString);
			OtherManager otherManager = new OtherManager(context,
					getDatabaseHelper());
			// An Other record of type sedentaryToBand with value "0" is saved before the new
			// string is stored with setSedentary.
			otherManager.saveOther(null, Other.Type.sedentaryToBand, "0", true);
			sitManager.setSedentary(savedSitString, false);
			BleManager bleManager = BleManager.getInstance(context);
			// The new string is sent to the band only while the BLE state is CONNECTED; otherwise
			// the setting is only stored locally.
			if (ConnectionState.CONNECTED == bleManager.connectionState) {
				AppConfig.sendSedentary(this,
						getDatabaseHelper(), savedSitString);
			}
			ToastUtil.showShortToast(context, getString(R.string.setting_ok));
		}
	}

	/**
	 * 根据间隔分钟值转换为interval选项Index
	 */
	private int intervalToIndex(int hour) {
		// Maps 30, 60, 75 and 90 minutes to indexes 0 to 3; any other value yields 1.
		int index = 1;
		if (hour == 30) {
			index = 0;
		} else if (hour == 60) {
			index = 1;
		} else if (hour == 75) {
			index = 2;
		} else if (hour == 90) {
			index = 3;
		}
		return index;
	}

	/**
	 * 根据interval选项Index获取对应的间隔分钟值
	 */
	private String indexToInterval(int index) {
		// Inverse of intervalToIndex as a zero-padded three-digit string; an index outside 0 to 3
		// yields "030".
		String hour = "030";
		if (index == 0) {
			hour = "030";
		} else if (index == 1) {
			hour = "060";
		} else if (index == 2) {
			hour = "075";
		} else if (index == 3) {
			hour = "090";
		}
		return hour;
	}

	@Override
	public void onClick(View v) {
		if (R.id.header_layout == v.getId()) {
			simulateBackPress();
		} else if (R.id.long_sit_start_time == v.getId()) {
			// The flag must be set before showTimeDialog, which reads it to pick the title and the
			// starting wheel values.
			isStartEditing = true;
			try {
				showTimeDialog();
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else if (R.id.long_sit_end_time == v.getId()) {
			isStartEditing = false;
			try {
				showTimeDialog();
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else if (R.id.long_sit_interval == v.getId()) {
			try {
				showIntervalDialog();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * 显示间隔选择弹出框
	 */
	private void showIntervalDialog() {
		Dialog dialog = new AlertDialog.Builder(this).create();
		if (!dialog.isShowing()) {
			// The content view is set on the window after show(), replacing the dialog's default
			// layout with the wheel layout.
			dialog.show();
			LayoutInflater inflater = LayoutInflater.from(this);
			View contentView = inflater.inflate(R.layout.wheel_dialog_layout,
					null);
			dialog.getWindow().setContentView(contentView);
			dialog.setCanceledOnTouchOutside(false);
			TextView title = (TextView) contentView.findViewById(R.id.dialog_title);
			title.setText(R.string.long_sit_interval_text);
			WheelView intervalWheel = (WheelView) contentView
					.findViewById(R.id.left_wheel);
			intervalWheel.setViewAdapter(new ArrayWheelAdapter<String>(this,
					intervalOptions));
			intervalWheel.setCyclic(false);
			// Opens on the current choice; on confirm, LongSitIntervalConfirmListener copies the
			// wheel position back to intervalIndex.
			intervalWheel.setCurrentItem(intervalIndex);
			Button confirmBtn = (Button) contentView
					.findViewById(R.id.dialog_ok);
			Button cancelBtn = (Button) contentView
					.findViewById(R.id.dialog_cancel);
			confirmBtn.setOnClickListener(new LongSitIntervalConfirmListener(this,dialog,intervalWheel));
			cancelBtn.setOnClickListener(new LongSitDismissListener(this,dialog));
		}
	}

	/**
	 * 显示时间选择弹出框
	 */
	private void showTimeDialog() {
		Dialog dialog = new AlertDialog.Builder(this).create();
		if (!dialog.isShowing()) {
			dialog.show();
			LayoutInflater inflater = LayoutInflater.from(this);
			View contentView = inflater.inflate(R.layout.wheel_dialog_layout,
					null);
			dialog.getWindow().setContentView(contentView);
			dialog.setCanceledOnTouchOutside(false);
			TextView title = (TextView) contentView.findViewById(R.id.dialog_title);
			WheelView hourWheel = (WheelView) contentView
					.findViewById(R.id.left_wheel);
			WheelView minuteWheel = (WheelView) contentView
					.findViewById(R.id.right_wheel);
			minuteWheel.setVisibility(View.VISIBLE);
			// Both adapters start at 0, so a wheel position equals the hour or minute, e.g. "08"
			// becomes position 8; minutes display as two digits.
			hourWheel.setViewAdapter(new NumericWheelAdapter(this, 0, 23));
			minuteWheel.setViewAdapter(new NumericWheelAdapter(this, 0, 59,
					"%02d"));
			hourWheel.setCyclic(true);
			minuteWheel.setCyclic(true);
			// Title and starting positions come from the start or the end fields according to
			// isStartEditing.
			if (isStartEditing) {
				title.setText(R.string.alarm_repeat_start_text);
				hourWheel.setCurrentItem(Integer.parseInt(startHour));
				minuteWheel.setCurrentItem(Integer.parseInt(startMinute));
			} else {
				title.setText(R.string.alarm_repeat_end_text);
				hourWheel.setCurrentItem(Integer.parseInt(endHour));
				minuteWheel.setCurrentItem(Integer.parseInt(endMinute));
			}
			Button confirmBtn = (Button) contentView
					.findViewById(R.id.dialog_ok);
			Button cancelBtn = (Button) contentView
					.findViewById(R.id.dialog_cancel);
			confirmBtn.setOnClickListener(new TimeSetListener(this,hourWheel,minuteWheel,dialog));
			cancelBtn.setOnClickListener(new DismissListener(this,dialog));
		}
	}

	public static void launch(Context context) {
		context.startActivity(new Intent(context, LongSitActivity.class));
	}

}
