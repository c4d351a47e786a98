/*
 * Splits a 16-bit checksum into the two bytes sent over the link.
 */
package com.ixdevia.fitband.core.bluetooth;

public class Crc16 {

	/**
	 * The two bytes of a CRC, high byte first, as XModem sends them.
	 */
	public static byte[] toBytes(short crc) {
		// For 0x31C3 the result is {0x31, 0xC3}; each cast keeps only the low 8 bits.
		return new byte[] { (byte) (crc >> 8), (byte) crc };
	}
}
