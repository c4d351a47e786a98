/*
 * One advertising type, name, keyed by the lower-case hex string that getType returns for lookup.
 */
package com.ixdevia.iwan2.common.ble.model.advertise;

/**
 * Advertising data types, keyed as TlvParser keys them (lower-case hex of the type byte).
 */
public enum AdvertiseField {
    name("09");

    private String type;

    AdvertiseField(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }
}
