/*
 * Reacts to the header toggle: it shows or hides the app list container, asks for the confirm
 * dialog when the toggle is switched on, and saves the new state with SaveToggleTask.
 */
package com.ixdevia.iwan2.module.alarmclock.pushremind;

import android.view.View;
import android.widget.CompoundButton;

class ToggleCheckListener implements CompoundButton.OnCheckedChangeListener {
    final PushRemindFragment fragment;

    ToggleCheckListener(PushRemindFragment pushRemindFragment) {
        this.fragment = pushRemindFragment;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // show toggle container.
        fragment.container.setVisibility(isChecked ? View.VISIBLE : View.GONE);
        // This also fires when UpdateToggleRunnable changes the checked state from code, so
        // restoring the state on load shows the dialog and saves the value again.
        if (isChecked) {
            fragment.showDialog();
        }
        // save toggle setting to db.
        final SaveToggleTask saveToggleTask = new SaveToggleTask(this, isChecked);
        saveToggleTask.startTask();
    }
}
