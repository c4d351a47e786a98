/*
 * Handles the server's reply to a sport upload. A non-blank reply is parsed as a GetGolddata
 * array, and MarkSyncedTask2 flags the uploaded sports as synced in one transaction. The sync is
 * then reported finished. sportList holds the rows that commitSportData sent.
 */
package com.ixdevia.iwan2.common.sync;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.ixdevia.iwan2.common.api.http.entity.callback.HttpCallback;
import com.ixdevia.iwan2.common.api.http.entity.response.GetGolddata;
import com.j256.ormlite.misc.TransactionManager;
import dolphin.tools.util.StringUtil;

import java.sql.SQLException;
import java.util.List;

class SportCommitCallback extends HttpCallback {
    final SportSyncManager owner;
    final List sportList;

    SportCommitCallback(SportSyncManager owner, Context context, List sportList) {
        super(context);
        this.owner = owner;
        this.sportList = sportList;
    }

    @Override
    public void onSuccess(Context context, String s) {
        // A blank reply marks nothing and reports nothing.
        if (!StringUtil.isBlank(s)) {
            List<GetGolddata> items = JSON.parseArray(s, GetGolddata.class);

            try {
                TransactionManager.callInTransaction(owner.dbHelper.getConnectionSource(), new MarkSyncedTask2(this, items));
            } catch (SQLException e) {
                e.printStackTrace();
            }

            // Reached even when marking failed; those rows then stay unsynced and are sent again
            // on the next commit.
            BleSyncRunner.onSyncFinished(context);
        }
    }
}
