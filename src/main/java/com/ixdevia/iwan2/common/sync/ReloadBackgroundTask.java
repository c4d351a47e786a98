/*
 * Runs the runner's reload and/or refresh off the calling thread, as chosen by flags captured at
 * construction. When both flags are set, reload runs before refresh. Any exception from either
 * call is printed and swallowed. A failing reload therefore also skips the refresh, and the task
 * still completes normally.
 */
package com.ixdevia.iwan2.common.sync;

import com.ixdevia.iwan2.common.api.http.entity.callback.HttpCallback;
import dolphin.tools.common.task.BackgroundTask;

class ReloadBackgroundTask extends BackgroundTask {
    final boolean syncSport;
    /**
     * Passed through to reload only, so it has no effect when syncSport is false.
     */
    final boolean syncUser;
    final String startDate;
    final String endDate;
    final HttpCallback callback;
    final boolean refreshSport;
    final BleSyncRunner owner;

    ReloadBackgroundTask(BleSyncRunner r, boolean syncSport, boolean syncUser,
                         String startDate, String endDate, HttpCallback callback, boolean refreshSport) {
        this.owner = r;
        this.syncSport = syncSport;
        this.syncUser = syncUser;
        this.startDate = startDate;
        this.endDate = endDate;
        this.callback = callback;
        this.refreshSport = refreshSport;
    }

    @Override
    protected Void runInBackground(Void... v) {
        try {
            if (syncSport) {
                owner.reload(syncUser, startDate, endDate, callback);
            }
            if (refreshSport) {
                owner.refresh();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return super.runInBackground(v);
    }

}
