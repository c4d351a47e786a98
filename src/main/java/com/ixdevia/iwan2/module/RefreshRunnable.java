/*
 * Stops the fragment's sync animation when run, so it can be posted to end the animation later.
 */
package com.ixdevia.iwan2.module;

class RefreshRunnable implements Runnable{
	private final SummaryFragment owner;

	RefreshRunnable(final SummaryFragment owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		owner.stopSyncAnimation();
	}
}
