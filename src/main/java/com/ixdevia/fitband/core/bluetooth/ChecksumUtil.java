/*
 * Computes a 16-bit checksum bit by bit, feeding each byte in at the top of the register; empty
 * data returns 0.
 */
package com.ixdevia.fitband.core.bluetooth;

public class ChecksumUtil {

	/**
	 * CRC-16/XMODEM (polynomial 0x1021, initial value 0) of the data, 0 to 0xFFFF.
	 */
	public static int calculate(byte[] data) {
		int crc = 0;
		for (byte b : data) {
			crc ^= (b & 0xFF) << 8;
			for (int i = 0; i < 8; i++) {
				crc = (crc & 0x8000) != 0 ? (crc << 1) ^ 0x1021 : crc << 1;
			}
		}
		// The left shifts push the value past 16 bits, so only the low 16 are kept.
		return crc & 0xFFFF;
	}
}
