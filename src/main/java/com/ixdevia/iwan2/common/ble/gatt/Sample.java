/*
 * Plain mutable holder for one timestamped reading with its flags, value and count.
 */
package com.ixdevia.iwan2.common.ble.gatt;

public class Sample {

    public long timestamp;
    public int flags;
    public int value;
    public int count;

	public Sample() {
		super();
	}

}
