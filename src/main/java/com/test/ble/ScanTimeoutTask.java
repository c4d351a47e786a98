/*
 * Ends a search on timeout: it marks the device dialog finished, makes the dialog usable again and
 * stops the scan.
 */
package com.test.ble;

import android.app.AlertDialog;

import com.ixdevia.iwan2.AppStateChecker;
import dolphin.tools.ble.BleManager;

/**
 * @see ScanStarter#onScanStarted()
 */
class ScanTimeoutTask implements Runnable {

    final ScanStarter starter;

    ScanTimeoutTask(ScanStarter starter) {

        this.starter = starter;
    }

    @Override
    public void run() {

        // If no device dialog exists, nothing is done, including stopping the scan.
        if (starter.owner.menuDialog != null) {

            // 修改对话框标题
            starter.owner.menuDialog.setTitle("搜索完毕");
            // Undoes the disabling done by ScanUpdateTask so a device can now be picked.
            starter.owner.menuDialog.getButton(AlertDialog.BUTTON_POSITIVE).setEnabled(true);
            starter.owner.menuDialog.getListView().setEnabled(true);

            // 确认蓝牙开启
            if (AppStateChecker.isBluetoothEnabled(starter.owner.activity)) {

                // 停止搜索服务
                BleManager manager = BleManager.getInstance(starter.owner.activity);
                // The scan is stopped only when Bluetooth is on.
                manager.getBluetoothAdapter().stopLeScan(starter.owner.scanCallback);
            }
        }
    }
}
