/*
 * Closes the repeat dialog and makes AlarmActivity's repeat icons match its day checkboxes.
 */
package com.ixdevia.iwan2.module.alarmclock;

import android.app.Dialog;
import android.view.View;

class AlarmRepeatConfirmListener implements View.OnClickListener  {
    final AlarmActivity activity;
    final Dialog confirmDialog;

    AlarmRepeatConfirmListener(AlarmActivity activity, Dialog confirmDialog)
    {
      this.activity = activity;
      this.confirmDialog = confirmDialog;
    }

    @Override
    public void onClick(View v)
    {
      this.confirmDialog.dismiss();
      // Show the icon of every repeat day that is checked
      for (int i = 0; i < this.activity.repeatIcons.length; i++)
      {
        this.activity.repeatIcons[i].setVisibility(
            this.activity.repeatChecks[i].isChecked() ? View.VISIBLE : View.GONE);
      }
    }
  }
