// A plain stand-in for the QQ sign-in SDK's IUiListener; no network, no real account service.
package com.tencent.tauth;

public interface b {
	/** onComplete: the response is a JSON object. */
	void a(Object response);

	/** onCancel */
	void a();

	/** onError */
	void a(d error);
}
