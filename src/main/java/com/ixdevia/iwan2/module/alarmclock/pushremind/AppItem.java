/*
 * Row model for one installed package, holding its enabled state, checkbox listener and sort
 * priority, and ordering higher priority first.
 */
package com.ixdevia.iwan2.module.alarmclock.pushremind;

import android.content.pm.PackageInfo;
import android.view.View;

class AppItem implements Comparable {
    final PushRemindFragment fragment;
    PackageInfo       packageInfo;
    boolean           enabled;
    View.OnClickListener toggleListener;
    int               priority;

    AppItem(PushRemindFragment pushRemindFragment){
        this.fragment = pushRemindFragment;
    }

    public int compareTo(Object arg0) {
        return comparePriority((AppItem) arg0);
    }

    public int comparePriority(AppItem b) {
        // The reversed subtraction sorts in descending order: priority 11 against 10 gives -1, so
        // the 11 item comes first.
        return b.priority - this.priority;
    }
}
