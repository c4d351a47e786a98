/*
 * Converts bytes to lowercase hex, two digits per byte; null or empty input returns null.
 */
package com.ixdevia.fitband.hex;

public class HexUtils {
	public static String bytesToHex(byte[] bytes) {
		StringBuilder str = new StringBuilder("");
		if (bytes != null && bytes.length > 0) {
			for (int i = 0; i < bytes.length; i++) {
				// Masking turns byte -1 into 255, so it yields "ff" rather than a sign-extended
				// value.
				String h = Integer.toHexString((bytes[i]) & (0xFF));
				if (h.length() < 2) {
					str.append(0);
				}
				str.append(h);
			}
			return str.toString();
		}
		return null;
	}
}
