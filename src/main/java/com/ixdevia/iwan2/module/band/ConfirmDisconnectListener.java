/*
 * Confirm button of the disconnect dialog: closes the dialog, reports a disconnected state through
 * SummaryFragment, then sends the band the power-off command.
 */
package com.ixdevia.iwan2.module.band;

import android.view.View;

import com.ixdevia.iwan2.common.api.ble.AtCommands;
import com.ixdevia.iwan2.module.SummaryFragment;

class ConfirmDisconnectListener implements View.OnClickListener {
    final BandSettingsFragment fragment;

    ConfirmDisconnectListener(BandSettingsFragment bandSettingsFragment) {
        fragment = bandSettingsFragment;
    }

    @Override
    public void onClick(View view) {
        fragment.disconnectDialog.dismiss();
        SummaryFragment.sendConnectState(fragment.activity, false);
        AtCommands.powerOff(fragment.activity);
    }
}
