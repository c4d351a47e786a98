/*
 * Completes an OtherSync.syncNc upload: after the base HttpCallback success handling, it sets the
 * sync flag on the sent Other row and writes it back through the same OtherManager. A failed
 * update is only printed, leaving the stored row unsynced so a later syncNc sends it again.
 */
package com.ixdevia.iwan2.common.sync;

import android.content.Context;

import com.ixdevia.iwan2.common.api.http.entity.callback.HttpCallback;
import com.ixdevia.iwan2.common.db.entity.Other;

import java.sql.SQLException;

class NcSyncCallback extends HttpCallback {
    final OtherSync outer;
    final Other other;
    final OtherManager otherManager;

    NcSyncCallback(OtherSync otherSync, Context context, Other other,
                   OtherManager otherManager) {
        super(context);
        this.outer = otherSync;
        this.other = other;
        this.otherManager = otherManager;
    }

    @Override
    public void onSuccess(Context context, String content) {
        super.onSuccess(context, content);
        other.setSync(true);
        try {
            otherManager.updateOther(other);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }
}
