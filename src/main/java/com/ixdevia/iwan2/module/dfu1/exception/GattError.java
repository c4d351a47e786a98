/*
 * Static lookups that turn integer status codes into fixed display names, with an UNKNOWN (n)
 * fallback for anything not listed.
 */
package com.ixdevia.iwan2.module.dfu1.exception;

/**
 * Readable names of the codes an upgrade fails with.
 */
public class GattError {

	/** A connection state error (the status of a failed connection). */
	public static String parseConnectionError(final int error) {
		// Only these seven codes are named; any other value, negative ones included, comes back as
		// UNKNOWN with its decimal value.
		switch (error) {
		case 0:
			return "SUCCESS";
		case 0x01:
			return "GATT CONN L2C FAILURE";
		case 0x08:
			return "GATT CONN TIMEOUT";
		case 0x13:
			return "GATT CONN TERMINATE PEER USER";
		case 0x16:
			return "GATT CONN TERMINATE LOCAL HOST";
		case 0x3E:
			return "GATT CONN FAIL ESTABLISH";
		case 0x85:
			return "GATT ERROR";
		default:
			return "UNKNOWN (" + error + ")";
		}
	}

	/** An upgrade error: a GATT status with the 0x400 bit, or the service's own code. */
	public static String parse(final int error) {
		switch (error) {
		// Each GATT case is the low code ORed with 0x400, so 0x405 (1029) matches here while a
		// plain 5 falls through to the default.
		case 0x400 | 0x05:
			return "GATT INSUFFICIENT AUTHENTICATION";
		case 0x400 | 0x08:
			return "GATT CONN TIMEOUT";
		case 0x400 | 0x85:
			return "GATT ERROR";
		case 0x400 | 0x101:
			return "GATT FAILURE";
		case 260:
			return "FILE ERROR";
		case -261:
			return "SERVICE DISCOVERY NOT STARTED";
		default:
			return "UNKNOWN (" + error + ")";
		}
	}
}
