// A small working replacement of LiteCommon's call state (PhoneReceiver.CallState), written from its callers.
package com.litesuits.common.b;

public enum b {
	IncomingRing, OffHook, Idle
}
