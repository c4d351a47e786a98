/*
 * Lets the user view and change the sleep and sport goals. Setup loads both goal records through
 * AimSyncManager, parses them into numeric fields and shows them in two summary labels. Tapping a
 * row opens a wheel dialog whose confirm listener writes straight into this activity's
 * package-private fields. Nothing is stored while editing: pauseTasks saves both goals if either
 * differs from its saved copy, and stopTasks runs a BleSyncRunner sync when BLE is connected.
 */
package com.ixdevia.iwan2.module.purpose;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixdevia.iwan2.R;
import com.ixdevia.iwan2.common.app.activity.BaseActivity2;
import com.ixdevia.iwan2.common.db.entity.Other;
import com.ixdevia.iwan2.common.sync.AimSyncManager;
import com.ixdevia.iwan2.common.sync.BleSyncRunner;
import com.ixdevia.iwan2.common.sync.UserManager;
import com.ixdevia.iwan2.module.SummaryFragment;
import com.ixdevia.wheel.widget.WheelView;
import com.ixdevia.wheel.widget.adapters.ArrayWheelAdapter;
import com.ixdevia.wheel.widget.adapters.NumericWheelAdapter;

import dolphin.tools.ble.BleManager;
import dolphin.tools.ble.ConnectionState;
import dolphin.tools.util.LogUtil;
import dolphin.tools.util.StringUtil;
import dolphin.tools.util.ToastUtil;

import java.io.IOException;
import java.sql.SQLException;

/**
 * 设置运动和睡眠目标的Acitivity
 **/
public class MyPurposeActivity extends BaseActivity2 implements View.OnClickListener {

    Context context;
    private TextView titleView;
    TextView sleepText;
    TextView sportText;

    WheelView sleepHourWheel;
    WheelView sleepMinuteWheel;
    WheelView sportWheel;

    RelativeLayout backLayout;
    RelativeLayout sleepLayout;
    RelativeLayout sportLayout;

    /**
     * This is a wheel index, not hours: the hour wheel starts at 6, so index 2 means 8 hours,
     * which matches sleepTotal's 480-minute default.
     */
    int sleepHours = 2;
    int sleepMinutes = 0;
    /**
     * Default sport goal when no record exists; it maps to wheel index 4, because the wheel index
     * is sportSeconds / 1000 - 6.
     */
    int sportSeconds = 10000;
    AimSyncManager dataManager = null;

    /**
     * The current goals as decimal strings; the Saved pair holds what was last loaded or stored,
     * and pauseTasks saves only when the two differ.
     */
    String sleepValue;
    String sportValue;
    String sleepSaved;
    String sportSaved;

    Other sleepRecord;
    Other sportRecord;

    /**
     * Sleep goal in minutes, from which sleepHours and sleepMinutes are derived after loading.
     */
    int sleepTotal = 480;

    @Override
    protected void setupActivity(Bundle savedInstanceState) throws IOException {
        super.setupActivity(savedInstanceState);;
        setContentView(R.layout.purpose_main);
        context = this;
        try {
            // initData must run first, because initViews calls loadSettings, which reads the
            // fetched records. Exceptions are only printed, and one thrown in initData skips view
            // setup entirely.
            initData();
            initViews();
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    private void initData() throws SQLException {
        dataManager = new AimSyncManager(context, getDatabaseHelper());
        sleepRecord = dataManager.getSleepAim();
        sportRecord = dataManager.getSportAim();
    }

    private void initViews() {
        titleView = (TextView) findViewById(R.id.title_text);
        titleView.setText(getString(R.string.tip_my_purpose_title));

        backLayout = (RelativeLayout) findViewById(R.id.left_layout);
        backLayout.setOnClickListener(this);

        sportText = (TextView) findViewById(R.id.sport_summary_text);
        sleepText = (TextView) findViewById(R.id.sleep_summary_text);

        sportLayout = (RelativeLayout) findViewById(R.id.sport_option_layout);
        sleepLayout = (RelativeLayout) findViewById(R.id.sleep_option_layout);
        sportLayout.setOnClickListener(this);
        sleepLayout.setOnClickListener(this);

        loadSettings();
        updateLabels();
    }

    private void loadSettings() {
        // A missing record or a null value keeps the field default; a stored value that is not an
        // integer makes parseInt throw, and setupActivity catches that.
        if (sleepRecord != null) {
            sleepSaved = sleepValue = sleepRecord.getValue();
            if (sleepValue != null) {
                sleepTotal = Integer.parseInt(sleepValue);
            }
        }

        if (sportRecord != null) {
            sportSaved = sportValue = sportRecord.getValue();
            if (sportValue != null) {
                sportSeconds = Integer.parseInt(sportValue);
            }
        }
        // With no usable stored value, the default goes into both strings, so they match and
        // leaving the screen triggers no save.
        if (StringUtil.isBlank(sportValue)) {
            sportValue = "" + sportSeconds;
            sportSaved = sportValue;
        }
        if (StringUtil.isBlank(sleepValue)) {
            sleepValue = "" + sleepTotal;
            sleepSaved = sleepValue;
        }
        // Splits total minutes into a wheel index and minutes: 450 gives 450 / 60 - 6 = 1 (7
        // hours) and 450 % 60 = 30.
        sleepHours = (sleepTotal / 60) - 6;
        sleepMinutes = sleepTotal % 60;
    }

    private void updateLabels() {
        sportText.setText(sportSeconds + " " + this.getString(R.string.sport_unit_seconds));
        // Adds 6 back to turn the wheel index into hours.
        sleepText.setText((sleepHours + 6)+ this.getString(R.string.hour)+" "+sleepMinutes+this.getString(R.string.minute));
    }

    /**
     * Called when a view has been clicked.
     *
     * @param v The view that was clicked.
     */
    @Override
    public void onClick(View v) {
        if (R.id.left_layout == v.getId()) {
            finish();
        } else if (R.id.sport_option_layout == v.getId()) {
            showSportPicker();
        } else if (R.id.sleep_option_layout== v.getId()) {
            showSleepPicker();
        }
    }

    private void showSleepPicker() {
        Dialog dialog = new AlertDialog.Builder(this).create();
        if (!dialog.isShowing()) {
            dialog.show();
            View genderView = LayoutInflater.from(this).inflate(R.layout.alert_dialog, null);
            Window window = dialog.getWindow();
            window.setContentView(genderView);
            // Touches outside the dialog do not close it, so it closes through its buttons or the
            // back key.
            dialog.setCanceledOnTouchOutside(false);
            TextView titleView = (TextView) genderView.findViewById(R.id.title_long_sit);
            titleView.setText(R.string.sleep);
            sleepHourWheel = (WheelView) genderView.findViewById(R.id.hour_wheel);
            sleepMinuteWheel = (WheelView) genderView.findViewById(R.id.minute_wheel);
            sleepMinuteWheel.setVisibility(View.VISIBLE);
            sleepHourWheel.setCyclic(true);
            sleepMinuteWheel.setCyclic(true);
            // The hour wheel covers 6 to 9, so its index runs 0 to 3 and is set straight from
            // sleepHours. The minute wheel covers 0 to 59 with two-digit labels, so its index
            // equals the minute.
            sleepHourWheel.setViewAdapter(new NumericWheelAdapter(this, 6, 9, null, getString(R.string.hour)));
            sleepHourWheel.setCurrentItem(sleepHours);
            sleepMinuteWheel.setViewAdapter(new NumericWheelAdapter(this, 0, 59, "%02d", getString(R.string.minute)));
            sleepMinuteWheel.setCurrentItem(sleepMinutes);

            final Button genderConfirm = (Button) genderView.findViewById(R.id.confirm_button);
            Button genderCancel = (Button) genderView.findViewById(R.id.cancel_button);

            // Confirm writes the chosen values into this activity's fields and label; cancel only
            // dismisses.
            genderConfirm.setOnClickListener(new SleepPickerConfirmListener(this,dialog));
            genderCancel.setOnClickListener(new SleepPickerCancelListener(this,dialog));

        }

    }

    private void showSportPicker() {
        Dialog dialog = new AlertDialog.Builder(this).create();
        if (!dialog.isShowing()) {
            dialog.show();
            View genderView = LayoutInflater.from(this).inflate(R.layout.alert_dialog, null);
            Window window = dialog.getWindow();
            window.setContentView(genderView);
            dialog.setCanceledOnTouchOutside(false);
            // The labels come from a resource array; the confirm listener also gets them and shows
            // the chosen one as the summary text.
            final String[] options = getResources().getStringArray(R.array.sport_limited_arrays);
            sportWheel = (WheelView) genderView.findViewById(R.id.hour_wheel);

            sportWheel.setViewAdapter(new ArrayWheelAdapter<String>(this, options));
            sportWheel.setCyclic(false);
            // Converts the goal to a wheel position: 10000 / 1000 - 6 = 4. The wheel is not
            // cyclic, so the list does not wrap.
            sportWheel.setCurrentItem((sportSeconds / 1000) - 6);

            TextView titleView = (TextView) genderView.findViewById(R.id.title_long_sit);
            titleView.setText(R.string.exercise);

            final Button genderConfirm = (Button) genderView.findViewById(R.id.confirm_button);
            Button genderCancel = (Button) genderView.findViewById(R.id.cancel_button);

            genderConfirm.setOnClickListener(new SportPickerConfirmListener(this, options, dialog));
            genderCancel.setOnClickListener(new SportPickerCancelListener(this, dialog));
        }
    }

    
    @Override
    protected void pauseTasks() throws SQLException {
        // && binds tighter than ||, so the save runs when either string is non-null and differs
        // from its saved copy; both goals are written together.
        if (sleepValue!= null && !sleepValue.equals(sleepSaved) || sportValue != null && !sportValue.equals(sportSaved)) {
            LogUtil.info("sportString == "+sportValue +" ++++ sleepString == "+sleepValue);
            dataManager.saveAims(sleepValue, sportValue, false);
            // Updating the saved copies stops the next pause from saving and toasting again, and
            // an SQLException from saveAims leaves them unchanged.
            sleepSaved = sleepValue;
            sportSaved = sportValue;
            ToastUtil.showShortToast(context, getString(R.string.save_aim_success));

            // Tells receivers registered for SummaryFragment.ACTION_UPD_SPORT_PURPOSE that the
            // goals changed; it is sent only after a save.
            Intent intent = new Intent();
            intent.setAction(SummaryFragment.ACTION_UPD_SPORT_PURPOSE);
            context.sendBroadcast(intent);
        }
    }

    @Override
    protected void stopTasks(){

        BleManager bleManager = BleManager.getInstance(context);
        // The sync runs only while the BLE manager reports CONNECTED, and it uses the current
        // user. A database error is printed and does not block the base stopTasks call.
        if (ConnectionState.CONNECTED == bleManager.connectionState) {
            try {
                new BleSyncRunner(context, getDatabaseHelper()).sync(new UserManager(context, getDatabaseHelper()).getCurrentUser());
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }

        super.stopTasks();
        
    }
    
    public static void start(Context context){
        context.startActivity(new Intent(context,MyPurposeActivity.class));
    }
}
