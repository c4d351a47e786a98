/*
 * Stops the running search from the device dialog and closes that dialog.
 */
package com.test.ble;

import android.content.DialogInterface;

import dolphin.tools.ble.BleManager;

class ScanStopListener implements DialogInterface.OnClickListener {

    final BleDebugFragment owner;

    ScanStopListener(BleDebugFragment fragment) {

        this.owner = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

        // 停止搜索功能
        BleManager manager = BleManager.getInstance(owner.activity);
        // The owner's callback is passed so the scan that callback started is the one stopped.
        manager.scanLeDevice(false, null, owner.scanCallback);

        // 关闭对话框
        owner.scanning = false;
        // The flag is cleared first so no further dialog refreshes are posted.
        dialog.cancel();
    }
}
