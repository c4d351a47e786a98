/*
 * Confirm handler for the hands-up mode wheel dialog: it closes the dialog, then maps the selected
 * wheel position to a mode code and label on the fragment.
 */
package com.ixdevia.iwan2.module.band;

import android.app.Dialog;
import android.view.View;

import com.ixdevia.iwan2.R;
import com.ixdevia.wheel.widget.WheelView;

class HandsUpOptionConfirmListener implements View.OnClickListener {

    final HandsUpSettingFragment owner;
    final Dialog dialog;
    final WheelView wheel;

    HandsUpOptionConfirmListener(HandsUpSettingFragment fragment, Dialog dialog, WheelView wheel) {
        this.owner = fragment;
        this.dialog = dialog;
        this.wheel = wheel;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        // Position 0 gives code "2" with the default label, and any other position gives "3";
        // onPause later derives the code again from this label text.
        if (wheel.getCurrentItem() == 0) {
            owner.currentValue = "2";
            owner.statusText.setText(owner.getString(R.string.use_band_handsup_mode_default_str));
        } else {
            owner.currentValue = "3";
            owner.statusText.setText(owner.getString(R.string.use_band_handsup_mode_watchsurface_str));
        }
    }
}
