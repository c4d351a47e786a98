/*
 * Closes the given confirmation dialog on click; no AlarmActivity field is touched, so whatever
 * the dialog was showing is left unapplied.
 */
package com.ixdevia.iwan2.module.alarmclock;

import android.app.Dialog;
import android.view.View;

class AlarmDismissListenerD implements View.OnClickListener {
    final AlarmActivity activity;
    final Dialog confirmDialog;

    AlarmDismissListenerD(AlarmActivity activity, Dialog confirmDialog)
    {
      this.activity = activity;
      this.confirmDialog = confirmDialog;
    }

    @Override
    public void onClick(View v)
    {
      this.confirmDialog.dismiss();
    }
  }
