/*
 * Mirrors a switch on AlertActivity's stateText label, showing the on string while checked and the
 * off string otherwise; nothing besides that label changes.
 */
package com.ixdevia.iwan2.module.alarmclock;

import android.widget.CompoundButton;

import com.ixdevia.iwan2.R;

class AlertSwitchListener implements CompoundButton.OnCheckedChangeListener  {
    final AlertActivity activity;

    AlertSwitchListener(AlertActivity activity)
    {
      this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
    {
      if (isChecked)
        this.activity.stateText.setText(R.string.on);
      else
        this.activity.stateText.setText(R.string.off);
    }
  }
