package dolphin.tools.ble;

/**
 * These are BLE type of operation.
 */
public enum BleOperation {
    /**
     * performOperation dispatches on these values. readRemoteRssi goes straight to the gatt.
     */
    characteristicRead, characteristicWrite, characteristicNotify, descriptorRead, descriptorWrite, readRemoteRssi
}
