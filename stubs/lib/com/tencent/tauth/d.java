// A plain stand-in for the QQ sign-in SDK's UiError; no network, no real account service.
package com.tencent.tauth;

public class d {
	/** errorCode */
	public final int a;
	/** errorMessage */
	public final String b;

	public d(int code, String message) {
		a = code;
		b = message;
	}
}
