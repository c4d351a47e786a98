/*
 * Turns the firmware-check broadcast into a toast, or closes the fragment's activity when an
 * upgrade was found. In every case it clears the shared upgrading flag.
 */
package com.ixdevia.iwan2.module.band;

import android.content.Context;
import android.content.Intent;

import com.ixdevia.iwan2.R;
import com.ixdevia.iwan2.common.app.broadcastreceiver.BaseReceiver;
import com.ixdevia.iwan2.module.AppUtil;

/**
 * The end of the firmware check that BandSettingsFragment.startUpgrade began: no upgrade, a
 * file that failed its md5 check, or an upgrade to offer, which the main screen does.
 */
class UpgradeReceiver extends BaseReceiver {

    /**
     * Used only for its activity, which must still be set when a broadcast arrives.
     */
    final BandSettingsFragment fragment;

    UpgradeReceiver(BandSettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handleIntent(Context context, Intent intent) {
        // Cleared first, so even an action that none of the branches match ends the upgrading
        // state.
        BandSettingsFragment.isUpgrading = false;
        String action = intent.getAction();
        if ("com.ixdevia.fitband.no_upgrade".equals(action)) {
            AppUtil.showToast(fragment.activity, R.string.band_no_upgrade, R.string.newest_version);
        } else if ("com.ixdevia.fitband.wrongmd5".equals(action)) {
            AppUtil.showToast(fragment.activity, R.string.upgrade_fail, R.string.Tips_validate_file_by_md5);
        } else if ("com.ixdevia.fitband.band_upgrade".equals(action)) {
            fragment.activity.finish();
        }
    }
}
