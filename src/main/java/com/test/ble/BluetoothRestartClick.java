package com.test.ble;

import android.bluetooth.BluetoothAdapter;
import com.ixdevia.iwan2.module.widget.ClickCallback;

class BluetoothRestartClick implements ClickCallback {

    final BleDebugFragment owner;

    BluetoothRestartClick(BleDebugFragment fragment) {

        this.owner = fragment;
    }

    @Override
    public void onClick() {

        // 重启蓝牙适配器
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        // Off, then on again. The logged result is enable()'s return value.
        adapter.disable();
        boolean result = adapter.enable();

        // 打印操作结果
        BleDebugFragment.sendLog(owner.activity, "重启蓝牙:" + result);
    }
}
