/*
 * Shows the reminder summary screen and keeps the alarm's on/off switch in step with storage. Each
 * resume reads the alarm, sedentary and notification-toggle records through a new OtherManager and
 * fills the rows. Each pause writes the alarm switch back if it changed, then reads everything
 * again. Taps on the rows open the alarm, sitting and app-message screens. From setupActivity
 * until releaseResources, a local ACTION_UPDATE_ALERT broadcast reaches AlertUpdateReceiver.
 */
package com.ixdevia.iwan2.module.alarmclock;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.ixdevia.iwan2.R;
import com.ixdevia.iwan2.common.app.activity.BaseActivity2;
import com.ixdevia.iwan2.common.db.entity.Other;
import com.ixdevia.iwan2.common.sync.OtherManager;

import java.io.IOException;
import java.sql.SQLException;

/**
 * 提醒界面: the alarm with its on/off switch, the sedentary reminder and the app notifications.
 */
public class AlertActivity extends BaseActivity2 implements View.OnClickListener {

	/**
	 * Public so other classes can post it with LocalBroadcastManager; only local broadcasts reach
	 * the receiver registered below.
	 */
	public static final String ACTION_UPDATE_ALERT = "com.ixdevia.iwan2.ACTION_UPDATE_ALERT";

	/**
	 * Package-private, unlike the other views, so classes in this package can reach it.
	 */
	TextView stateText;
	private TextView alarmTimeText;
	private CheckBox alarmSwitch;
	private TextView sitStateText;
	private TextView msgStateText;
	private AlertUpdateReceiver updateReceiver;

	@Override
	protected void setupActivity(Bundle savedInstanceState) throws IOException {
		super.setupActivity(savedInstanceState);
		setContentView(R.layout.activity_alert);
		((TextView) findViewById(R.id.title)).setText(R.string.title_alarm);
		findViewById(R.id.header_layout).setOnClickListener(this);
		findViewById(R.id.alert_alarm_layout).setOnClickListener(this);
		findViewById(R.id.alert_sit_layout).setOnClickListener(this);
		findViewById(R.id.alert_msg_layout).setOnClickListener(this);
		alarmTimeText = (TextView) findViewById(R.id.alert_alarm_time);
		stateText = (TextView) findViewById(R.id.alert_alarm_state);
		alarmSwitch = (CheckBox) findViewById(R.id.alert_alarm_switch);
		alarmSwitch.setOnCheckedChangeListener(new AlertSwitchListener(this));
		sitStateText = (TextView) findViewById(R.id.alert_sit_state);
		msgStateText = (TextView) findViewById(R.id.alert_msg_state);
		updateReceiver = new AlertUpdateReceiver(this);
		// Registered here and unregistered in releaseResources; the two calls must stay paired or
		// the receiver outlives the activity.
		LocalBroadcastManager.getInstance(this).registerReceiver(updateReceiver,
				new IntentFilter(ACTION_UPDATE_ALERT));
	}

	@Override
	protected void resumeTasks() {
		refreshAlert(new OtherManager(this, getDatabaseHelper()));
	}

	@Override
	protected void pauseTasks() throws SQLException {
		// Saving on pause means a flip of the switch is stored only when the user leaves the
		// screen, not at the tap.
		updateAlert(new OtherManager(this, getDatabaseHelper()));
	}

	@Override
	protected void releaseResources() throws SQLException {
		// Unregistered before the base class releases its own resources.
		LocalBroadcastManager.getInstance(this).unregisterReceiver(updateReceiver);
		super.releaseResources();
	}

	/**
	 * Shows the stored state of each reminder.
	 */
	void refreshAlert(OtherManager otherManager) {
		try {
			String[] alarm = AlarmActivity.alarmValues(otherManager.findOther(null, Other.Type.alarm));
			// alarm[0] holds the time as four digits HHmm, so "0730" shows as "07:30".
			alarmTimeText.setText(alarm[0].substring(0, 2) + ":" + alarm[0].substring(2, 4));
			// setChecked runs the AlertSwitchListener set in setupActivity whenever the stored
			// flag differs from the box's current state.
			alarmSwitch.setChecked("1".equals(alarm[3]));
			// Read back from the box, so the label follows the stored flag just applied.
			stateText.setText(alarmSwitch.isChecked() ? R.string.on : R.string.off);
			Other sit = otherManager.findOther(null, Other.Type.sedentary);
			// The sedentary reminder counts as on only when its value ends with ",1". A null
			// record, a null value or any other ending shows off.
			if (sit != null && sit.getValue() != null && sit.getValue().endsWith(",1")) {
				String[] values = sit.getValue().split(",");
				// Fields 1 and 2 are the start and end times as HHmm, so 0900 and 1800 show as
				// "09:00-18:00".
				sitStateText.setText(values[1].substring(0, 2) + ":" + values[1].substring(2, 4) + "-"
						+ values[2].substring(0, 2) + ":" + values[2].substring(2, 4));
			} else {
				sitStateText.setText(R.string.off);
			}
			Other toggle = otherManager.findOther(null, Other.Type.notificationToggle);
			// A missing toggle record shows off, the same as any value other than "1".
			msgStateText.setText(toggle != null && "1".equals(toggle.getValue()) ? R.string.on : R.string.off);
		} catch (SQLException e) {
			// A failed query is only logged. Rows filled before it keep their new text; later rows
			// keep the old.
			e.printStackTrace();
		}
	}

	/**
	 * Saves the alarm switch when it differs from the stored alarm, then shows the stored state.
	 */
	void updateAlert(OtherManager otherManager) {
		try {
			Other other = otherManager.findOther(null, Other.Type.alarm);
			String[] alarm = AlarmActivity.alarmValues(other);
			// Only field 3 is compared and replaced. For example, a stored time of 0730 with flag
			// 1 and the box unchecked saves the same first three fields followed by ",0".
			String flag = alarmSwitch.isChecked() ? "1" : "0";
			if (!flag.equals(alarm[3])) {
				AlarmActivity.saveAlarm(this, alarm[0] + "," + alarm[1] + "," + alarm[2] + "," + flag);
			}
		} catch (SQLException e) {
			e.printStackTrace();
		}
		// Runs even after a failed save, so the screen shows what storage actually holds.
		refreshAlert(otherManager);
	}

	@Override
	public void onClick(View v) {
		if (R.id.header_layout == v.getId()) {
			// The header acts as the back button.
			simulateBackPress();
		} else if (R.id.alert_alarm_layout == v.getId()) {
			AlarmActivity.launch(this);
		} else if (R.id.alert_sit_layout == v.getId()) {
			LongSitActivity.launch(this);
		} else if (R.id.alert_msg_layout == v.getId()) {
			AppMsgManageActivity.launch(this);
		}
	}

	/**
	 * No FLAG_ACTIVITY_NEW_TASK is added, so the context passed in is normally an Activity.
	 */
	public static void start(Context context) {
		context.startActivity(new Intent(context, AlertActivity.class));
	}
}
