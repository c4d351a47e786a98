/*
 * Rebuilds the device dialog so newly found devices appear, and keeps it locked while the search
 * runs.
 */
package com.test.ble;

import android.app.AlertDialog;

/**
 * @see ScanCallback#onLeScan(android.bluetooth.BluetoothDevice, int, byte[])
 */
class ScanUpdateTask implements Runnable {

    final ScanCallback callback;

    ScanUpdateTask(ScanCallback callback) {

        this.callback = callback;
    }

    @Override
    public void run() {

        // Nothing happens if the dialog has not been created.
        if (callback.owner.menuDialog != null) {

            // 重新生成菜单
            callback.owner.menuDialog.cancel();

            // 显示菜单
            callback.owner.menuDialog.setTitle("搜索设备中...");
            // Cancel and show in turn redraw the list with the latest entries.
            callback.owner.menuDialog.show();
            // Buttons are reached only after show; ScanTimeoutTask re-enables them later.
            callback.owner.menuDialog.getButton(AlertDialog.BUTTON_POSITIVE).setEnabled(false);
            callback.owner.menuDialog.getListView().setEnabled(false);
        }
    }
}
