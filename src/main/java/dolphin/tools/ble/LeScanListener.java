/*
 * Default scan callback: a device matches when its address equals the target address or its
 * non-null name equals the target name. On a match it stops the scan and posts a DeviceConnector
 * to the manager's handler, so the connection starts there rather than inside the scan callback.
 */
package dolphin.tools.ble;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;

import dolphin.tools.util.LogUtil;

final class LeScanListener implements BluetoothAdapter.LeScanCallback {

    final BleManager manager;

    LeScanListener(final BleManager manager) {
        this.manager = manager;
    }

    @Override
    public final void onLeScan(final BluetoothDevice device, final int rssi, final byte[] scanRecord) {
        if ((manager.deviceInfo.address != null && device.getAddress().equals(manager.deviceInfo.address)) || (device.getName() != null && device.getName().equals(manager.deviceInfo.name))) {
            LogUtil.info("搜索到BLE设备:mac="+device.getAddress()+";name="+device.getName());
            manager.scanLeDeviceDefault(false);
            manager.scanning = false;
            manager.handler.post(new DeviceConnector(this, device));
        }
    }
}
