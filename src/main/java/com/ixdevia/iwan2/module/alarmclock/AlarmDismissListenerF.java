/*
 * Closes the repeat dialog on click without touching the activity, so checkbox changes made in it
 * are not copied to the repeat icons.
 */
package com.ixdevia.iwan2.module.alarmclock;

import android.app.Dialog;
import android.view.View;

class AlarmDismissListenerF implements View.OnClickListener  {
    final AlarmActivity activity;
    final Dialog repeatDialog;

    AlarmDismissListenerF(AlarmActivity activity, Dialog repeatDialog)
    {
      this.activity = activity;
      this.repeatDialog = repeatDialog;
    }

    @Override
    public void onClick(View v)
    {
      this.repeatDialog.dismiss();
    }
  }
