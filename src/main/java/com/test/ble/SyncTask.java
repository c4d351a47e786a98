/*
 * Runs a full data sync off the main thread when SyncTaskLauncher starts it.
 */
package com.test.ble;

import com.ixdevia.iwan2.common.api.http.entity.callback.HttpCallback;
import com.ixdevia.iwan2.common.sync.VersionManager;
import dolphin.tools.common.task.BackgroundTask;

import java.sql.SQLException;

/**
 * @see SyncTaskLauncher#onClick()
 */
class SyncTask extends BackgroundTask {

    final SyncTaskLauncher launcher;

    SyncTask(SyncTaskLauncher launcher) {

        this.launcher = launcher;
    }

    @Override
    protected Void runInBackground(Void... params) {

        try {

            // 全量同步数据
            VersionManager manager = new VersionManager(launcher.owner.activity, launcher.owner.activity.getDbHelper());
            // A null callback means nothing is told when the sync ends or fails.
            manager.syncAll((HttpCallback) null);

        } catch (SQLException ex) {

            // A database error only prints; the task still finishes normally.
            ex.printStackTrace();
        }

        // The result is whatever the base class returns.
        return super.runInBackground(params);
    }
}
