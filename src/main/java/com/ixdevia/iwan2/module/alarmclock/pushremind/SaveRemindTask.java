/*
 * Background save for one app's checkbox. It takes the PushRemind loaded with the row or, if none
 * existed, creates one for the user and package with the app's label. It then sets the new toggle,
 * copies it into the row item and saves the record, and an SQLException is only printed.
 */
package com.ixdevia.iwan2.module.alarmclock.pushremind;

import android.content.pm.PackageManager;

import com.ixdevia.iwan2.common.db.entity.PushRemind;

import java.sql.SQLException;

import dolphin.tools.common.task.BackgroundTask;

class SaveRemindTask extends BackgroundTask {
    final AppToggleListener parent;
    final boolean           enabled;

    SaveRemindTask(AppToggleListener appToggleListener, boolean isChecked) {
        this.parent = appToggleListener;
        this.enabled = isChecked;
    }

    @Override
    protected Void runInBackground(Void... params) {
        PushRemind remind = parent.remind;
        if (remind == null) {
            // not in db, here create a new...
            PackageManager pm = parent.loader.fragment.activity.getPackageManager();
            remind = new PushRemind();
            remind.setUser(parent.user);
            remind.setPkg(parent.packageInfo.packageName);
            remind.setName(parent.packageInfo.applicationInfo.loadLabel(pm).toString());
        }
        // update state.
        remind.setToggle(enabled);
        // Updating item.enabled keeps the checkbox correct when getView binds this row again.
        parent.item.enabled = enabled;
        try {
            // save setting to db.
            parent.remindStore.saveRemind(remind);
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return super.runInBackground(params);
    }
}
