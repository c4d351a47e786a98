/*
 * Shows and stores the band's raise-to-wake setting as a code, "0", "2" or "3". createView finds
 * the views, wires the listeners, then loads the stored code into currentValue and savedValue and
 * sets the checkbox and label from it. The wheel dialog and the checkbox listener change
 * currentValue, checked and the label. onPause rebuilds the code from the checkbox and label and,
 * only when it differs from the loaded code, saves it and sends it to a connected band.
 */
package com.ixdevia.iwan2.module.band;

import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixdevia.iwan2.R;
import com.ixdevia.iwan2.common.api.ble.AtCommands;
import com.ixdevia.iwan2.common.api.ble.BleCallback;
import com.ixdevia.iwan2.common.app.activity.BaseActivity2;
import com.ixdevia.iwan2.common.app.fragment.BaseFragment;
import com.ixdevia.iwan2.common.db.entity.Other;
import com.ixdevia.iwan2.common.sync.OtherManager;
import com.ixdevia.iwan2.module.AppUtil;
import com.ixdevia.wheel.widget.WheelView;
import com.ixdevia.wheel.widget.adapters.ArrayWheelAdapter;
import dolphin.tools.ble.BleManager;
import dolphin.tools.ble.ConnectionState;
import dolphin.tools.util.LogUtil;
import dolphin.tools.util.ToastUtil;

import java.sql.SQLException;

@TargetApi(18)
public class HandsUpSettingFragment extends BaseFragment implements View.OnClickListener {

    private BaseActivity2 activity;

    private TextView titleView;
    private RelativeLayout optionRow;

    RelativeLayout handsUpRow;
    TextView statusText;
    CheckBox handsUpCheckBox;

    /**
     * currentValue is the working code; savedValue keeps the code as loaded so onPause can skip
     * saving when nothing changed.
     */
    String currentValue = "";
    String savedValue = "";
    boolean checked = true;

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.activity = (BaseActivity2) getActivity();
        View rootView = inflater.inflate(R.layout.fragment_use_band_handsup, null);
        initViews(rootView);
        // Must run after initViews, because it uses the views found there; the checkbox listener
        // is already attached, so setChecked here also updates checked and the row.
        loadHandsUpState();
        return rootView;
    }

    private void initViews(View rootView) {
        titleView = (TextView) rootView.findViewById(R.id.include_title_name_txt);
        titleView.setText(getString(R.string.use_band_handsup_str));
        optionRow = (RelativeLayout) rootView.findViewById(R.id.include_title_back_layout_rl);
        handsUpRow = (RelativeLayout) rootView.findViewById(R.id.use_band_handsup_operate_layout);
        statusText = (TextView) rootView.findViewById(R.id.use_band_handsup_operate_select_mode_txt);
        handsUpCheckBox = (CheckBox) rootView.findViewById(R.id.use_band_handsup_switch_btn);
        optionRow.setOnClickListener(this);
        statusText.setOnClickListener(this);
        handsUpCheckBox.setOnCheckedChangeListener(new HandsUpCheckListener2(this));
    }

    /**
     * A stored code other than "0", "2" or "3" is kept in both fields, but the checkbox and label
     * are then left as the layout set them.
     */
    private void loadHandsUpState() {
        OtherManager otherManager = new OtherManager(activity, activity.getDatabaseHelper());
        Other other = null;
        try {
            other = otherManager.findOther(null, Other.Type.handsUp);
        } catch (SQLException e) {
            e.printStackTrace();
        }
        // A missing record, a null stored value and a database failure all fall back to "2".
        currentValue = other == null ? "2" : other.getValue();
        savedValue = currentValue;
        // The assignment above copies a null stored value unchanged; this block turns it into "2",
        // so currentValue stays non-null for the equals call in onPause.
        if (other != null) {
            currentValue = other.getValue() == null ? "2" : other.getValue();
            savedValue = currentValue;
        }
        if ("2".equals(currentValue)) {//开启默认屏
            handsUpCheckBox.setChecked(true);
            statusText.setText(R.string.use_band_handsup_mode_default_str);
        } else if ("3".equals(currentValue)) {//开启时间屏
            handsUpCheckBox.setChecked(true);
            statusText.setText(R.string.use_band_handsup_mode_watchsurface_str);
        } else if ("0".equals(currentValue)) {//关闭自动抬腕亮屏
            handsUpCheckBox.setChecked(false);
            AppUtil.setEnabledRecursive(handsUpRow, false);
        }
    }

    public void onClick(View v) {
        if (R.id.include_title_back_layout_rl == v.getId()) {
            pressBack();
        } else if (R.id.use_band_handsup_operate_select_mode_txt == v.getId()) {
            if (checked) {
                showOptionDialog();
            }
        }
    }

    private void showOptionDialog() {
        Dialog dialog = new AlertDialog.Builder(activity).create();
        if (!dialog.isShowing()) {
            dialog.show();
            View contentView = LayoutInflater.from(activity).inflate(R.layout.dialog_wheel_view, null);
            dialog.getWindow().setContentView(contentView);
            dialog.setCanceledOnTouchOutside(false);
            TextView titleText = (TextView) contentView.findViewById(R.id.dialog_title_txt);
            titleText.setText(R.string.use_band_handsup_operate_select_mode_str);
            // The wheel lists the handsup_exit_modes entries; the confirm handler reads position 0
            // as "2" and any other position as "3".
            String[] array = getResources().getStringArray(R.array.handsup_exit_modes);
            WheelView wheel = (WheelView) contentView.findViewById(R.id.scrolltest);
            wheel.setViewAdapter(new ArrayWheelAdapter<String>(activity, array));
            wheel.setCyclic(false);
            // Code "2" preselects position 0; any other code, including "0", preselects position
            // 1.
            wheel.setCurrentItem("2".equals(currentValue) ? 0 : 1);
            Button confirmButton = (Button) contentView.findViewById(R.id.dialog_confirm_btn);
            Button cancelButton = (Button) contentView.findViewById(R.id.dialog_cancel_btn);
            confirmButton.setOnClickListener(new HandsUpOptionConfirmListener(this, dialog, wheel));
            cancelButton.setOnClickListener(new CancelDialogListener(this, dialog));
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (handsUpCheckBox.isChecked()) {
            // Only a label equal to the default-mode string gives "2"; any other label text gives
            // "3".
            if (getString(R.string.use_band_handsup_mode_default_str).equals(statusText.getText().toString())) {
                currentValue = "2";
            } else {
                currentValue = "3";
            }
        } else {
            currentValue = "0";
        }
        // For example, loading "3" and leaving with the box off gives "0", which differs, so it is
        // saved and sent.
        if (!currentValue.equals(savedValue)) {
            try {
                OtherManager otherManager = new OtherManager(activity, activity.getDatabaseHelper());
                otherManager.saveOther(null, Other.Type.handsUp, currentValue);
                LogUtil.info("handsUpString==" + currentValue);
                BleManager bleManager = BleManager.getInstance(activity);
                // The database save happens whether or not the band is connected, and the toast
                // shows in both cases.
                if (ConnectionState.CONNECTED == bleManager.connectionState) {
                    AtCommands.setHandsUp(activity, currentValue, new BleCallback[0]);
                }
                ToastUtil.showShortToast(activity, getString(R.string.action_success));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

}
