/*
 * Runs on the UI thread to restore the header toggle and the list container's visibility from the
 * saved setting.
 */
package com.ixdevia.iwan2.module.alarmclock.pushremind;

import android.view.View;

import com.ixdevia.iwan2.common.db.entity.Other;
import com.litesuits.common.c.a_2;

class UpdateToggleRunnable implements Runnable {
    final LoadAppsTask task;
    final Other        setting;

    UpdateToggleRunnable(LoadAppsTask loadAppsTask, Other setting) {
        this.task = loadAppsTask;
        this.setting = setting;
    }

    @Override
    public void run() {
        // The toggle is checked only when the stored value is "1" and a_2.b(activity) returns
        // true; otherwise it is unchecked and the container is hidden.
        boolean enabled = "1".equals(setting.getValue())
                          && a_2.b(task.fragment.activity);
        task.fragment.toggle.setChecked(enabled);
        task.fragment.container.setVisibility(enabled ? View.VISIBLE : View.GONE);
    }
}
