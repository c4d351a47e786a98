/*
 * Mirrors a switch onto a TimeSettingFragment by storing its state in the fragment's enabled flag
 * and enabling or disabling both of the fragment's view groups, with all their children, to match.
 */
package com.ixdevia.iwan2.module.band;

import android.widget.CompoundButton;

import com.ixdevia.iwan2.module.AppUtil;

class BandSwitchListener implements CompoundButton.OnCheckedChangeListener {

    final TimeSettingFragment parent;

    BandSwitchListener(TimeSettingFragment fragment) {
        this.parent = fragment;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        parent.enabled = isChecked;
        // Both branches pass the same value as isChecked, so the groups always end in the switch's
        // state.
        if (isChecked) {
            AppUtil.setEnabledRecursive(parent.firstGroup, true);
            AppUtil.setEnabledRecursive(parent.secondGroup, true);
        } else {
            AppUtil.setEnabledRecursive(parent.firstGroup, false);
            AppUtil.setEnabledRecursive(parent.secondGroup, false);
        }
    }
}
