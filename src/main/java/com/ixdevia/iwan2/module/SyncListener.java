/*
 * Callback contract with a retry action and a request to open the sidebar.
 */
package com.ixdevia.iwan2.module;

public interface SyncListener {
	public void onRetry();

	public void openSidebar();
}
