/*
 * Background write of the header toggle through the fragment's settings store, stored as "1" when
 * on and "0" when off, the string UpdateToggleRunnable compares with "1" on load; an SQLException
 * is only printed.
 */
package com.ixdevia.iwan2.module.alarmclock.pushremind;

import com.ixdevia.iwan2.common.db.entity.Other;

import java.sql.SQLException;

import dolphin.tools.common.task.BackgroundTask;

class SaveToggleTask extends BackgroundTask {
    final ToggleCheckListener parent;
    final boolean             enabled;

    SaveToggleTask(ToggleCheckListener toggleCheckListener, boolean isChecked) {
        this.parent = toggleCheckListener;
        this.enabled = isChecked;
    }

    @Override
    protected Void runInBackground(Void... params) {
        try {
            parent.fragment.store.saveOther(null, Other.Type.notificationToggle, "" + (enabled ? 1 : 0));
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return super.runInBackground(params);
    }
}
