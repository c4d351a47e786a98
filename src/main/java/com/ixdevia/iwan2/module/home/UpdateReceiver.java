/*
 * Broadcast receiver that keeps the home fragment current. A connected-state broadcast rebuilds
 * the menu, so band-dependent entries can appear. A photo-update broadcast reloads the user's id
 * and portrait.
 */
package com.ixdevia.iwan2.module.home;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.ixdevia.iwan2.module.SummaryFragment;

class UpdateReceiver extends BroadcastReceiver {
    final HomeFragment fragment;

    UpdateReceiver(HomeFragment fragment) {
        this.fragment=fragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (SummaryFragment.ACTION_UPDATE_CONNECT_STATE.equals(action)) {
            // A missing extra counts as disconnected, and disconnect broadcasts leave the existing
            // menu untouched.
            boolean isConnected = intent.getBooleanExtra("connect_state", false);
            if(isConnected){
                fragment.menuAdapter.setItems(fragment.buildMenuItems());
                // setItems does not notify the list, so attaching the adapter again makes the list
                // redraw with the rebuilt items.
                fragment.menuList.setAdapter(fragment.menuAdapter);
            }
        } else if ("com.ixdevia.iwan2.UpdatePhoto".equals(action)) {
            fragment.loadUserInfo();
        }
    }

}
