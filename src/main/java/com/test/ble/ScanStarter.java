/*
 * Once a scan starts, schedules ScanTimeoutTask to end the search after 5000 ms.
 */
package com.test.ble;

import dolphin.tools.ble.ScanListener;

class ScanStarter implements ScanListener {

    final BleDebugFragment owner;

    ScanStarter(BleDebugFragment fragment) {

        this.owner = fragment;
    }

    @Override
    public void onScanStarted() {

        // 设置搜索超时
        owner.handler.postDelayed(new ScanTimeoutTask(this), 5000L);
    }
}
