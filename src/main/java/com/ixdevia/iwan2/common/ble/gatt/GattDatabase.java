package com.ixdevia.iwan2.common.ble.gatt;

/**
 * Owner of the row mappers of this package.
 */
class GattDatabase {
}
