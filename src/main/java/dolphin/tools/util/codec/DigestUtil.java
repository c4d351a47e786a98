/*
 * Thin wrapper that forwards to the commons-codec DigestUtils.md5Hex.
 */
package dolphin.tools.util.codec;

import org.apache.commons.codec.digest.DigestUtils;

public class DigestUtil {

	/**
	 * MD5 of the data as 32 lower-case hex digits.
	 */
	public static String md5Hex(byte[] data) {
		return DigestUtils.md5Hex(data);
	}
}
