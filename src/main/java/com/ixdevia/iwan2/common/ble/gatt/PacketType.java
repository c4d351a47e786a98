/*
 * Two constants; the order AT, then BT, fixes their ordinal values.
 */
package com.ixdevia.iwan2.common.ble.gatt;

/**
 * The stream a ByteCollector gathers: AT replies or BT (version service) replies.
 */
public enum PacketType {
	AT, BT
}
