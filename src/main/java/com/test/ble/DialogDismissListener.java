/*
 * Restarts the device search through the owner fragment whenever its dialog button is pressed.
 */
package com.test.ble;

import android.content.DialogInterface;

class DialogDismissListener implements DialogInterface.OnClickListener {

    final BleDebugFragment owner;

    DialogDismissListener(BleDebugFragment fragment) {

        this.owner = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

        // 重新开始搜索功能
        owner.startScan();
    }
}
