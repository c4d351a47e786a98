/*
 * Hashes a password into the hex form the server expects at login and registration.
 */
package com.ixdevia.iwan2.util;

import org.apache.commons.codec.digest.DigestUtils;

public class PasswordEncoder {

	/**
	 * The password as the server takes it: MD5 of its UTF-8 bytes, 32 lower-case hex digits.
	 */
	public static String encode(String password) {
		return DigestUtils.md5Hex(password);
	}
}
