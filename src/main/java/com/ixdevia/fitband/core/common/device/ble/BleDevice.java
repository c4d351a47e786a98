package com.ixdevia.fitband.core.common.device.ble;

import java.io.Serializable;

/**
 * A band that a BleCallback reports on.
 */
public class BleDevice implements Serializable {
}
