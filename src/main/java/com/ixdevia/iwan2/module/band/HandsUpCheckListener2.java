/*
 * Keeps the hands-up fragment's checked flag in step with its checkbox, and enables or disables
 * the mode row and its children to match.
 */
package com.ixdevia.iwan2.module.band;

import android.widget.CompoundButton;

import com.ixdevia.iwan2.module.AppUtil;

class HandsUpCheckListener2 implements CompoundButton.OnCheckedChangeListener {

    final HandsUpSettingFragment owner;

    HandsUpCheckListener2(HandsUpSettingFragment fragment) {
        this.owner = fragment;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // The fragment's onClick reads this flag, so the mode dialog opens only while the box is
        // checked.
        owner.checked = isChecked;
        if (isChecked) {
            AppUtil.setEnabledRecursive(owner.handsUpRow, true);
        } else {
            AppUtil.setEnabledRecursive(owner.handsUpRow, false);
        }
    }
}
