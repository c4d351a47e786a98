/*
 * Broadcast handler for HomeFragment that reacts to three actions by working directly on the
 * fragment's fields. A finished band sync reloads data. A notification shows its message in a
 * shared confirm dialog. A time-zone change rebuilds the calendar, helpers, settings and pager
 * before reloading. Actions that match none of these are ignored.
 */
package com.ixdevia.iwan2.module.main;

import android.content.Context;
import android.content.Intent;

import com.ixdevia.fitband.android.commons.log.FileLogger;
import com.ixdevia.iwan2.common.app.broadcastreceiver.BaseReceiver;
import com.ixdevia.iwan2.common.sync.BleSyncRunner;
import com.ixdevia.iwan2.util.CalendarUtil;
import com.ixdevia.iwan2.module.summary.widget.ConfirmDialog;

import java.util.Calendar;

class DateChangeReceiver extends BaseReceiver {
    final HomeFragment owner;

    DateChangeReceiver(HomeFragment owner) {
        this.owner = owner;
    }

    @Override
    public void handleIntent(Context context, Intent intent) {
        String action = intent.getAction();
        if (BleSyncRunner.ACTION_SYNC.equalsIgnoreCase(action)) {
            owner.reloadData();

        }else if (HomeFragment.NOTIFICATION_ACTION.equals(action)) {
            // The dialog is built once and kept on the fragment, so later notifications only
            // replace its message; both of its buttons just dismiss it.
            if (owner.summaryWidget == null) {
                owner.summaryWidget = new ConfirmDialog(owner.mainActivity);
                owner.summaryWidget.setButtonListeners(new CancelDialogListener(this), new CloseDialogListener(this));
            }
            String msg = intent.getStringExtra("msg");
            owner.summaryWidget.setMessage(msg);
            owner.summaryWidget.show();

        } else if (Intent.ACTION_TIMEZONE_CHANGED.equals(action)) {
            // A fresh Calendar replaces the old one so it starts from the current instant, and the
            // zone from CalendarUtil is applied before the rebuild steps run.
            owner.currentCalendar = Calendar.getInstance();
            CalendarUtil.applyTimeZone(owner.currentCalendar);
            owner.initHelpers();
            owner.loadSettings();
            owner.setupPager();
            owner.reloadData();
            FileLogger.infoWithLocation(FileLogger.getCallerLocation(),"ACTION_TIMEZONE_CHANGED currentCalendar =" + org.apache.commons.lang3.time.DateFormatUtils.format(owner.currentCalendar, "yyyy-MM-dd HH:mm:ss"));
        }
    }
}
