/*
 * Turns the tail of a byte array into a String using the platform default charset.
 */
package com.ixdevia.iwan2.common.ble.model;

/**
 * Text of the band's notifications.
 */
public class ByteConverter {

    /**
     * The bytes from offset on, read as text; null gives "".
     */
    public static String bytesToString(byte[] data, int offset) {
        // An offset at or past the end, such as 5 for a 5-byte array, also gives an empty string.
        if (data == null || offset >= data.length) {
            return "";
        }
        return new String(data, offset, data.length - offset);
    }
}
