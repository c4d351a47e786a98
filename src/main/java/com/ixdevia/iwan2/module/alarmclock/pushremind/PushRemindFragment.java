/*
 * Screen listing installed apps, each with a push-remind checkbox, under a header toggle that
 * shows or hides the list container. createView builds the list with an AppAdapter and wires the
 * header toggle to ToggleCheckListener. Every onResume starts a new LoadAppsTask, which sets the
 * store field, restores the header toggle from the saved setting and fills the adapter. The
 * activity field is set in createView and read by this package's tasks and listeners.
 */
package com.ixdevia.iwan2.module.alarmclock.pushremind;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.ixdevia.iwan2.R;
import com.ixdevia.iwan2.common.app.fragment.BaseFragment;
import com.ixdevia.iwan2.common.sync.OtherManager;
import com.litesuits.common.c.a_2;

import fynn.app.PromptDialog;
import fynn.app.PromptDialogBuilder;

public class PushRemindFragment extends BaseFragment implements View.OnClickListener {
    Activity          activity;
    AppAdapter        adapter;
     /**
      * Settings store, assigned by LoadAppsTask in the background and used by SaveToggleTask to
      * write the header toggle.
      */
     OtherManager        store;
    View              container;
    CheckBox          toggle;
    private ListView  listView;
    private PromptDialog confirmDialog;


    @Override
    public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        activity = getActivity();
        View view = inflater.inflate(R.layout.fr_push_remind, null);
        TextView theme = (TextView) view.findViewById(R.id.title_tv);
        theme.setText(R.string.newsinfo_switch);
        // initialize list view.
        view.findViewById(R.id.title_return).setOnClickListener(this);
        listView = (ListView) view.findViewById(R.id.lv);
        adapter = new AppAdapter(this, activity);
        listView.setAdapter(adapter);
        // initialize toggle button.
        this.container = view.findViewById(R.id.toggle_container);
        toggle = (CheckBox) view.findViewById(R.id.toggle);
        toggle.setOnCheckedChangeListener(new ToggleCheckListener(this));
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // load applications.
        loadApps();
    }

    final void showDialog() {
        // The dialog appears only when a_2.b(activity) returns false. It is built once and kept,
        // and it is non-cancelable, so it closes only through its button.
        if (!a_2.b(activity)) {
            if (confirmDialog == null) {
                this.confirmDialog = new PromptDialogBuilder(activity).setStyle(1)
                        .setFirstButtonColor(getResources().getColor(R.color.green))
                        .setTitle(R.string.push_read_tip)
                        .setMessage(R.string.push_read_alert).setFirstButton(R.string.setting,
                                new ConfirmDialogListener(this))
                        .create();
                confirmDialog.setCancelable(false);
            }
            confirmDialog.show();
        }
    }

    public void loadApps() {
        // A fresh task is created each time because an AsyncTask instance can execute only once.
        new LoadAppsTask(this).execute();
    }

    @Override
    public void onClick(View v) {
        if (R.id.title_return == v.getId()) {
            pressBack();
        }
    }
}
