/*
 * One tag, mode, keyed by the lower-case hex string that getTag returns for lookup.
 */
package com.ixdevia.iwan2.common.ble.gatt.tlv;

/**
 * Tags of the band's advertising records, as TlvParser keys them. The model sits in the 0x0A
 * record, written as decimal digits in hex (0x21 is model 21).
 */
public enum TlvType {
	mode("0a");

	private String tag;

	TlvType(String tag) {
		this.tag = tag;
	}

	public String getTag() {
		return tag;
	}
}
