/*
 * Cancel button of the disconnect dialog; it only dismisses the dialog, which stays cached for
 * reuse.
 */
package com.ixdevia.iwan2.module.band;

import android.view.View;

class DismissDialogListener implements View.OnClickListener {
    final BandSettingsFragment fragment;

    DismissDialogListener(BandSettingsFragment bandSettingsFragment) {
        super();
        fragment = bandSettingsFragment;
    }

    @Override
    public void onClick(View view) {
        fragment.disconnectDialog.dismiss();
    }
}
