/*
 * Single no-argument callback that ClickItem stores and returns through getCallback.
 */
package com.ixdevia.iwan2.module.widget;

public interface ClickCallback {
	
	public void onClick();
	
}
