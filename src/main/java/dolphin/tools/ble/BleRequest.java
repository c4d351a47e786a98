package dolphin.tools.ble;

import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;

import java.io.Serializable;

/**
 * Ble操作请求体
 */
public class BleRequest implements Serializable {

    /**
     * 操作类型 BleOperation
     */
    public BleOperation operation;
    /**
     * 操作服务
     */
    public BluetoothGattService service;
    /**
     * 操作特征
     */
    public BluetoothGattCharacteristic characteristic;
    /**
     * 操作子节点
     */
    public BluetoothGattDescriptor descriptor;
    /**
     * 是否开启通知
     */
    public boolean enable;
}
