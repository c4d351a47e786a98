/*
 * Per-row cache of the icon, label and checkbox views, kept as the row's tag by
 * AppAdapter.getView.
 */
package com.ixdevia.iwan2.module.alarmclock.pushremind;

import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

class ViewHolder {
    TextView          label;
    ImageView         icon;
    CheckBox          toggle;
    final AppAdapter  adapter;

    ViewHolder(AppAdapter appAdapter) {
        this.adapter = appAdapter;
    }
}
