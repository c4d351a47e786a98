/*
 * Turns ACTION_DFU_STATE broadcasts into calls on the owning DfuActivity, reading the DfuState
 * from PARAM_KEY_1 and an int from PARAM_KEY_2, which defaults to 0 when absent. Start and
 * progress states show the determinate bar and percent text before updating. Success and failure
 * go to updateProgress with the error flag set. checkBattery either exits the activity or sends
 * the upgrade action.
 */
package com.ixdevia.iwan2.module.dfu2;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.ixdevia.fitband.core.common.app.receiver.BaseReceiver;
import com.ixdevia.iwan2.R;
import com.ixdevia.iwan2.common.api.ble.AncsCommands;
import com.ixdevia.iwan2.log.AppLog;

class DfuBroadcastReceiver extends BaseReceiver {

    final DfuActivity activity;

    DfuBroadcastReceiver(DfuActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleIntent(Context context, Intent intent) {

        final String action = intent.getAction();

        if (DfuActivity.ACTION_DFU_STATE.equals(action)) {
            // A missing extra, or one that is not a DfuState, leaves state null, and switching on
            // a null enum throws NullPointerException.
            DfuState state = (DfuState) intent.getSerializableExtra("PARAM_KEY_1");
            int progress = intent.getIntExtra("PARAM_KEY_2", 0);

            AppLog.log("DFU2 progress=" + progress + ",state=" + state + ",BaseBroadcastReceiver");
            switch (state) {
                case start:
                    activity.progressBar.setVisibility(View.VISIBLE);
                    activity.percentView.setVisibility(View.VISIBLE);
                    activity.spinnerBar.setVisibility(View.GONE);
                    // -2 sets the bar to determinate at 0 with the starting text.
                    activity.updateProgress(-2, false);
                    break;
                case progress:
                    activity.progressBar.setVisibility(View.VISIBLE);
                    activity.percentView.setVisibility(View.VISIBLE);
                    activity.spinnerBar.setVisibility(View.GONE);
                    activity.updateProgress(progress, false);
                    break;
                case success:
                    // -6 takes the success branch of updateProgress, which never reads the error
                    // flag.
                    activity.updateProgress(-6, true);
                    break;
                case failure:
                    activity.updateProgress(progress, true);
                    break;
                case checkBattery:
                    // With a value of 1 or below, including an absent extra read as 0, the
                    // activity shows not-bound and closes after two seconds.
                    if (progress <= 1)
                        activity.showMessageAndExit(activity.getString(R.string.upgrade_device_not_bind));
                    else
                        AncsCommands.sendUpgradeAction(activity.getBaseContext());
                    break;
                default:
                    break;
            }

        }

    }
}
