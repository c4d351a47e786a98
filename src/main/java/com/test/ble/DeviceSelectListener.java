/*
 * Handles picking a device from the search list: saves its MAC, connects, stops the search and
 * records the band model from the advertised name.
 */
package com.test.ble;

import android.content.DialogInterface;

import com.ixdevia.iwan2.common.band.BandModel;
import com.ixdevia.iwan2.common.ble.gatt.AppConfig;
import com.ixdevia.iwan2.common.sync.BtDevDao;
import dolphin.tools.ble.BleHelper;
import dolphin.tools.ble.BleManager;

import java.sql.SQLException;
import java.util.Map;

class DeviceSelectListener implements DialogInterface.OnClickListener {

    final BleDebugFragment owner;

    DeviceSelectListener(BleDebugFragment fragment) {

        this.owner = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

        // 连接选择的设备
        Map<String, String> item = owner.deviceList.get(which);

        try {

            // 保存已绑定的设备MAC
            BtDevDao dao = new BtDevDao(owner.activity, owner.activity.getDbHelper());
            // The index `which` must match the order of owner.deviceList. A failed save is only
            // printed, and the connect still goes ahead.
            dao.saveVersions(null, item.get("mac"), "100", "100");

        } catch (SQLException ex) {

            ex.printStackTrace();
        }

        // The connect is started before the scan is stopped.
        BleHelper.connect(owner.activity, item.get("mac"));

        // 停止搜索
        BleManager manager = BleManager.getInstance(owner.activity);
        manager.getBluetoothAdapter().stopLeScan(owner.scanCallback);
        // Clearing the flag stops ScanCallback from posting further list refreshes.
        owner.scanning = false;

        // 关闭对话框
        dialog.cancel();

        // 打印日志
        BleDebugFragment.sendLog(owner.activity, "连接BLE设备\n" +
                "name=" + item.get("name") + "\n" +
                "mac=" + item.get("mac") + "\n");

        // 保存当前手环型号
        AppConfig.bandModel = BandModel.fromLabel(item.get("name"));
    }
}
