/*
 * Declares a lookup that maps an input device address string to another address string, with two
 * shared constants for implementations.
 */
package com.ixdevia.iwan2.module.dfu1.scanner;

public interface BootloaderScanner {
	public final static long TIMEOUT = 5000;
	public final static int ADDRESS_DIFF = 1;

	public String searchFor(final String inputDeviceAddress);
	
}
