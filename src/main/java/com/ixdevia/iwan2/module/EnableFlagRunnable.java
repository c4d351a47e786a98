/*
 * Sets the fragment's syncAllowed flag to true when run; whoever posts it decides when that
 * happens.
 */
package com.ixdevia.iwan2.module;

class EnableFlagRunnable implements Runnable{
	private final SummaryFragment owner;

	EnableFlagRunnable(final SummaryFragment owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		owner.syncAllowed = true;
	}
}
