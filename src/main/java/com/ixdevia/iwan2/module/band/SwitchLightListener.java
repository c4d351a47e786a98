/*
 * Stores the light switch under switchLight, "3" when checked or "0" when not, and sends it with
 * setTpCount only while BLE is connected. updateLightCheck reads any value but "0" as on, so both
 * stored values come back as the same box state.
 */
package com.ixdevia.iwan2.module.band;

import android.widget.CompoundButton;

import com.ixdevia.iwan2.R;
import com.ixdevia.iwan2.common.api.ble.AtCommands;
import com.ixdevia.iwan2.common.db.entity.Other;
import com.ixdevia.iwan2.common.sync.OtherManager;

import dolphin.tools.ble.BleManager;
import dolphin.tools.ble.ConnectionState;
import dolphin.tools.util.LogUtil;

class SwitchLightListener implements CompoundButton.OnCheckedChangeListener {
    final BandSettingsFragment fragment;

    SwitchLightListener(BandSettingsFragment bandSettingsFragment) {
        fragment = bandSettingsFragment;
    }

    public void onCheckedChanged(CompoundButton compoundButton, boolean bl2) {
        // The label changes first, so it follows the box even if saving or sending later fails and
        // the error is only printed.
        fragment.lightText.setText(bl2 ? R.string.always_on: R.string.always_off);
        String handsUpString;
        if (bl2) {
            handsUpString = "3";
        } else {
            handsUpString = "0";
        }
        try {
            OtherManager otherm2 = new OtherManager(this.fragment.activity, this.fragment.activity.getDatabaseHelper());
            otherm2.saveOther(null, Other.Type.switchLight, handsUpString);
            LogUtil.info("handsUpString==" + handsUpString);
            if (ConnectionState.CONNECTED == BleManager.getInstance(this.fragment.activity).connectionState) {
                AtCommands.setTpCount(this.fragment.activity, handsUpString);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
