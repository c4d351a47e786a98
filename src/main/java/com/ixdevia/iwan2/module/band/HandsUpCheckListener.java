/*
 * Saves the hands-up check box state under handsUp, "2" when checked and "0" when not, and sends
 * the same value to the band only while BLE is connected; offline, only the stored value changes.
 * Database or send errors are printed and the box keeps its new state.
 */
package com.ixdevia.iwan2.module.band;

import android.widget.CompoundButton;

import com.ixdevia.iwan2.common.api.ble.AtCommands;
import com.ixdevia.iwan2.common.api.ble.BleCallback;
import com.ixdevia.iwan2.common.db.entity.Other;
import com.ixdevia.iwan2.common.sync.OtherManager;

import dolphin.tools.ble.BleManager;
import dolphin.tools.ble.ConnectionState;
import dolphin.tools.util.LogUtil;

class HandsUpCheckListener implements CompoundButton.OnCheckedChangeListener {
    final BandSettingsFragment fragment;

    HandsUpCheckListener(BandSettingsFragment bandSettingsFragment) {
        fragment = bandSettingsFragment;
    }

    public void onCheckedChanged(CompoundButton compoundButton, boolean bl2) {
        String handsUpString;
        if (bl2) {
            handsUpString = "2";
        } else {
            handsUpString = "0";
        }
        try {
            OtherManager otherm2 = new OtherManager(this.fragment.activity, this.fragment.activity.getDatabaseHelper());
            otherm2.saveOther(null, Other.Type.handsUp, handsUpString);
            LogUtil.info("handsUpString==" + handsUpString);
            if (ConnectionState.CONNECTED == BleManager.getInstance(this.fragment.activity).connectionState) {
                // The empty callback array means no result handler is attached to the command.
                AtCommands.setHandsUp(this.fragment.activity, handsUpString, new BleCallback[0]);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
