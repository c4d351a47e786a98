/*
 * Handles broadcasts for an AlertActivity: for ACTION_UPDATE_ALERT it reads the
 * com.ixdevia.iwan2.UpdateAlert extra, where 0 or a missing extra calls refreshAlert and any other
 * value calls updateAlert, each given an OtherManager built over the activity's database helper.
 */
package com.ixdevia.iwan2.module.alarmclock;

import android.content.Context;
import android.content.Intent;

import com.ixdevia.iwan2.common.app.broadcastreceiver.BaseReceiver;
import com.ixdevia.iwan2.common.sync.OtherManager;

class AlertUpdateReceiver extends BaseReceiver {
  final AlertActivity activity;

  AlertUpdateReceiver(AlertActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void handleIntent(Context context, Intent intent)
  {
    String action = intent.getAction();
    OtherManager otherManager = new OtherManager(this.activity, this.activity.getDatabaseHelper());
    if (AlertActivity.ACTION_UPDATE_ALERT.equals(action))
    {
      int updateType = intent.getIntExtra("com.ixdevia.iwan2.UpdateAlert", 0);
      if (updateType == 0)
        this.activity.refreshAlert(otherManager);
      else
        this.activity.updateAlert(otherManager);
    }
  }
}
