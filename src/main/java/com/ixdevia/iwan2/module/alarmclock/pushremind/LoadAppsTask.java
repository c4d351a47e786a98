/*
 * Background loader for the push-remind screen. Off the main thread it assigns the settings store
 * to the fragment, reads the current user's notification toggle and posts it to the UI through
 * UpdateToggleRunnable. It then builds one AppItem per installed package, each with its saved
 * enabled state, a save-on-click listener and a sort priority. Back on the main thread, the result
 * replaces the adapter's list.
 */
package com.ixdevia.iwan2.module.alarmclock.pushremind;

import android.content.pm.PackageInfo;
import android.os.AsyncTask;
import android.view.View;

import com.ixdevia.iwan2.common.db.entity.Other;
import com.ixdevia.iwan2.common.db.entity.PushRemind;
import com.ixdevia.iwan2.common.db.entity.User;
import com.ixdevia.iwan2.common.sync.OtherManager;
import com.ixdevia.iwan2.common.sync.PushRemindManager;
import com.ixdevia.iwan2.common.sync.UserManager;

import dolphin.tools.util.StringUtil;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

class LoadAppsTask extends AsyncTask<Void, Void, List<AppItem>> {
    final PushRemindFragment fragment;

    LoadAppsTask(PushRemindFragment pushRemindFragment) {
        this.fragment = pushRemindFragment;
    }

    @Override
    protected List<AppItem> doInBackground(Void... params) {
        List<AppItem> items = new ArrayList<AppItem>();
        // Any SQLException is printed and the items built so far are returned, so the adapter can
        // receive a partial or empty list.
        try {
            // get other store.
            fragment.store = new OtherManager(fragment.activity, fragment.getDatabaseHelper());
            // get current user.
            User user = new UserManager(fragment.activity, fragment.getDatabaseHelper()).getCurrentUser();
            // fragment.store is already assigned before this check, so SaveToggleTask can use it
            // even when no current user is found; without a user, an empty list reaches the
            // adapter.
            if (user != null) {
                // try to get toggle setting from db.
                Other setting = fragment.store.findOther(user, Other.Type.notificationToggle);
                // A missing or blank value leaves the header toggle unchanged, and the change is
                // posted to the UI thread because this code runs in the background.
                if (setting != null && !StringUtil.isBlank(setting.getValue())) {
                    // update ui asynchronous.
                    fragment.activity.runOnUiThread(new UpdateToggleRunnable(this, setting));
                }
                // create remind manager.
                PushRemindManager remindStore = new PushRemindManager(fragment.activity,
                                                                      fragment.getDatabaseHelper());
                // walk through installed packages.
                for (PackageInfo packageInfo : fragment.activity.getPackageManager().getInstalledPackages(0)) {
                    AppItem item = new AppItem(fragment);
                    item.packageInfo = packageInfo;
                    // try to get remind from db.
                    PushRemind remind;
                    // remind stays null for packages that were never saved; that null goes to the
                    // listener, and SaveRemindTask creates a new record on the first click.
                    remind = remindStore.findRemind(user, packageInfo.packageName);
                    if (remind == null) {
                        // remind not in db, set to false.
                        item.enabled = false;
                    } else {
                        // remind in db, set to value in db.
                        item.enabled = remind.getToggle();
                    }
                    // set listeners.
                    item.toggleListener = new AppToggleListener(this,
                                                                           remind,
                                                                           user,
                                                                           packageInfo,
                                                                           item,
                                                                           remindStore);
                    // set app priority order.
                    if ("com.tencent.mobileqq".equals(packageInfo.packageName)) {
                        // Five fixed package names get priorities 10 down to 6 and the platform
                        // contacts package gets 11, so they sort above everything else. Any other
                        // enabled app gets 2 and disabled ones keep the default 0, giving for
                        // example contacts (11), then the 10 app, then enabled apps (2), then the
                        // rest.
                        item.priority = 10;
                    } else if ("com.tencent.mm".equals(packageInfo.packageName)) {
                        item.priority = 9;
                    } else if ("com.sina.weibo".equals(packageInfo.packageName)) {
                        item.priority = 8;
                    } else if ("com.twitter.android".equals(packageInfo.packageName)) {
                        item.priority = 7;
                    } else if ("com.facebook.katana".equals(packageInfo.packageName)) {
                        item.priority = 6;
                    } else if ("com.android.contacts".equals(packageInfo.packageName)) {
                        item.priority = 11;
                    } else if (item.enabled) {
                        item.priority = 2;
                    }
                    items.add(item);
                }
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return items;
    }

    @Override
    protected void onPostExecute(List<AppItem> result) {
        updateAdapter(result);
    }

    protected void updateAdapter(List<AppItem> result) {
        // invalid old items and redraw view.
        synchronized (fragment.adapter) {
            // The adapter is locked while its list is replaced and redrawn, and setItems sorts the
            // result before the notify.
            fragment.adapter.setItems(result);
            fragment.adapter.notifyDataSetChanged();
        }
        // wake up.
        View view = fragment.getView();
        // getView returns null once the fragment's view is gone; otherwise any thread waiting on
        // the root view is woken.
        if (view != null) {
            synchronized (view) {
                view.notify();
            }
        }
        super.onPostExecute(result);
    }
}
