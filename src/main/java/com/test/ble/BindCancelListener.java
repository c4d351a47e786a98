/*
 * Stops the running device search and closes the bind dialog, without saving anything.
 */
package com.test.ble;

import android.content.DialogInterface;

import dolphin.tools.ble.BleManager;

class BindCancelListener implements DialogInterface.OnClickListener {

    final BindDialogClick dialogClick;

    BindCancelListener(BindDialogClick dialogClick) {

        this.dialogClick = dialogClick;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

        // 停止搜索功能
        BleManager manager = BleManager.getInstance(dialogClick.owner.activity);
        // Reaches the activity through the BindDialogClick that built the dialog.
        manager.scanLeDeviceDefault(false);

        // 关闭对话框
        dialog.cancel();
    }
}
