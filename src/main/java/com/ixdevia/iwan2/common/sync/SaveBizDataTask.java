/*
 * Transaction body for BizDataCallback. It looks up the current user, saves the downloaded sleeps
 * with SleepSync and the sports with SportSyncManager, then reports the sync as finished.
 */
package com.ixdevia.iwan2.common.sync;

import android.content.Context;

import com.ixdevia.iwan2.common.api.http.entity.response.LoadBizData;
import com.ixdevia.iwan2.common.db.entity.User;

import java.sql.SQLException;
import java.text.ParseException;
import java.util.concurrent.Callable;

class SaveBizDataTask implements Callable {
    final BizDataCallback owner;
    final Context context;
    final LoadBizData bizData;

    SaveBizDataTask(BizDataCallback o, Context context, LoadBizData bizData) {
        this.owner = o;
        this.context = context;
        this.bizData = bizData;
    }

    @Override
    public Object call() throws SQLException, ParseException {
        return saveBizData();
    }

    public Void saveBizData() throws SQLException, ParseException {
        User user = new UserManager(context, owner.owner.dbHelper).getCurrentUser();
        // With no current user, nothing is saved and neither finished nor failed is reported.
        if (user != null) {
            // 保存
            new SleepSync(context, owner.owner.dbHelper).saveSleeps(user, bizData.getSleeps());
            new SportSyncManager(context, owner.owner.dbHelper).saveSportList(user, bizData.getSports());

            // Runs inside the transaction, so finished is reported before the commit. A commit
            // that fails afterwards still reaches BizDataCallback's catch, which reports failure
            // as well.
            BleSyncRunner.onSyncFinished(context);
        }
        return null;
    }
}
