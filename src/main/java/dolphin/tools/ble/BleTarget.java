/*
 * Name and address of the device to find in scans and to reconnect to.
 */
package dolphin.tools.ble;

public class BleTarget {
    /**
     * 设备名称
     */
    public String name;

    /**
     * mac 物理地址
     */
    public String address;

}
