// A small working replacement of LiteCommon's PhoneListener, written from its callers.
package com.litesuits.common.b;

public interface c {
	/** onPhoneStateChanged */
	void a(b state, String number);
}
