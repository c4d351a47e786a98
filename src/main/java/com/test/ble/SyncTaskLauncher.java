/*
 * Starts a new SyncTask on each click, so repeated clicks run more than one sync.
 */
package com.test.ble;

import com.ixdevia.iwan2.module.widget.ClickCallback;

class SyncTaskLauncher implements ClickCallback {

    final BleDebugFragment owner;

    SyncTaskLauncher(BleDebugFragment fragment) {

        this.owner = fragment;
    }

    @Override
    public void onClick() {

        new SyncTask(this).startTask();
    }
}
