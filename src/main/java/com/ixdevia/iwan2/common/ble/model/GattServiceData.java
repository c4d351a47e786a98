/*
 * Serializable parameter bundle for one GATT operation. It pairs a BleOperation type with the
 * UUIDs that address the target and the bytes it carries.
 */
package com.ixdevia.iwan2.common.ble.model;

import dolphin.tools.ble.BleOperation;

import java.io.Serializable;
import java.util.UUID;

/**
 * BLE Gatt Service参数
 */
public class GattServiceData implements Serializable {
    public BleOperation type;     // 操作
    public UUID serviceUuid;
    public UUID characteristicUuid;
    public UUID descriptorUuid;
    public byte[] value;
    public byte[] payload;

    public int property;
    public int permissions;
    public int instance;
    public int format;
}
