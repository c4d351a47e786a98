package dolphin.tools.ble;

/**
 * These are type of BLE connection state.
 * <ul>
 * <li>{@link #DISCONNECTED}</li>
 * <li>{@link #CONNECTING}</li>
 * <li>{@link #CONNECTED}</li>
 * </ul>
 */
public enum ConnectionState {
    /**
     * BleManager.connect sets CONNECTING. GattCallback and disconnect or close set the other two.
     */
    DISCONNECTED, CONNECTING, CONNECTED
}
