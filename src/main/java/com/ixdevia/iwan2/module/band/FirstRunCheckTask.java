/*
 * Reads the first-run marker and the stored band info off the main thread, then on the main thread
 * decides whether to hide the fragment's cancel view or show its icon. The result string is the
 * marker's previous value, or null when there was none or the database failed.
 */
package com.ixdevia.iwan2.module.band;

import android.os.AsyncTask;
import android.view.View;

import com.ixdevia.iwan2.common.db.entity.Other;
import com.ixdevia.iwan2.common.sync.BtDevSync;
import com.ixdevia.iwan2.common.sync.OtherManager;

import dolphin.tools.util.LogUtil;
import dolphin.tools.util.StringUtil;

import java.sql.SQLException;

class FirstRunCheckTask extends AsyncTask<Void, Void, String> {
    final BandConnectFragment activity;

    FirstRunCheckTask(BandConnectFragment activity) {
        this.activity = activity;
    }

    @Override
    protected String doInBackground(Void... params) {
        String str;
        try {
            OtherManager otherManager2 = new OtherManager(activity.activity, activity.activity.getDatabaseHelper());
            // Written on the background thread and read in onPostExecute, which AsyncTask runs
            // after doInBackground completes.
            activity.bandInfo = new BtDevSync(activity.activity, activity.activity.getDatabaseHelper());
            Other other = otherManager2.findOther(null, Other.Type.isFirst);
            if (null == other) {
                str = null;
            } else {
                str = other.getValue();
            }
            LogUtil.info("isFirststrString ==" + str);
            // Written after the read on every successful run, so from the second run on the marker
            // is "0", which is non-blank, and the cancel view is hidden even without a band.
            otherManager2.saveOther(null, Other.Type.isFirst, "0");
        } catch (SQLException e) {
            e.printStackTrace();
            str = null;
        }
        return str;
    }

    @Override
    protected void onPostExecute(String isFirst) {
        if ((activity.bandInfo != null && !StringUtil.isBlank(activity.bandInfo.getMac()))
                || !StringUtil.isBlank(isFirst)) {
            activity.cancelView.setVisibility(View.GONE);
        } else {
            activity.iconView.setVisibility(View.VISIBLE);
        }
        super.onPostExecute(isFirst);
    }
}
