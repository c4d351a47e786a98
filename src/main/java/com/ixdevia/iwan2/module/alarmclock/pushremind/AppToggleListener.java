/*
 * Click handler for one app row's checkbox. It carries what is needed to save that row: the
 * PushRemind found at load time (null if none was stored), the user, the package, the row item and
 * the remind store. Each click starts a SaveRemindTask with the checkbox's new state.
 */
package com.ixdevia.iwan2.module.alarmclock.pushremind;

import android.content.pm.PackageInfo;
import android.view.View;
import android.widget.CheckBox;

import com.ixdevia.iwan2.common.db.entity.PushRemind;
import com.ixdevia.iwan2.common.db.entity.User;
import com.ixdevia.iwan2.common.sync.PushRemindManager;

class AppToggleListener implements View.OnClickListener {
    final PushRemind        remind;
    final User              user;
    final PackageInfo       packageInfo;
    final AppItem           item;
    final PushRemindManager remindStore;
    final LoadAppsTask      loader;

    AppToggleListener(LoadAppsTask loadAppsTask,
                                 PushRemind remind,
                                 User user,
                                 PackageInfo packageInfo,
                                 AppItem item,
                                 PushRemindManager remindStore){
        loader = loadAppsTask;
        this.remind = remind;
        this.user = user;
        this.packageInfo = packageInfo;
        this.item = item;
        this.remindStore = remindStore;
    }

    @Override
    public void onClick(View v) {
        // The view is cast to CheckBox, so this listener must only be set on a CheckBox, whose
        // checked state has already flipped by the time onClick runs.
        boolean enabled = ((CheckBox) v).isChecked();
        final SaveRemindTask saveRemindTask = new SaveRemindTask(this, enabled);
        saveRemindTask.startTask();
    }
}
