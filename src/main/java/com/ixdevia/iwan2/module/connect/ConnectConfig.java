/*
 * Holds one static, app-wide value that any class may read or change.
 */
package com.ixdevia.iwan2.module.connect;

/**
 * What the band connection is doing: 3 while the phone searches for the bound band, else 0.
 */
public class ConnectConfig {
	public static int state;
}
