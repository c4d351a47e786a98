/*
 * Gathers the bytes of successive payloads, in order, into one list, together with the packet type
 * they came from.
 */
package com.ixdevia.iwan2.common.ble.gatt;

import java.util.LinkedList;
import java.util.List;

public class ByteCollector {

	public List<Byte> bytes = new LinkedList<Byte>();
	public PacketType sourceType;
	
	public void addBytes(byte[] payload) {
		for (byte b : payload) {
			bytes.add(Byte.valueOf(b));
		}
	}
	
}
