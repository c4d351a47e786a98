/*
 * A single static flag shared app-wide, false until something sets it.
 */
package com.ixdevia.iwan2.common.ble.model.gatt;

/**
 * Which form of AT+DT went to the band last: true for the one with the time zone.
 */
public class GattTimeSettings {
    public static boolean zoneEnabled;
}
