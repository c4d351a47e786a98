/*
 * Runnable that sets DfuActivity.flagExit back to false whenever it runs, and holds no other
 * state.
 */
package com.ixdevia.iwan2.module.dfu1;

/**
 * Closes the window in which a second Back press leaves the screen.
 */
class ExitResetTask implements Runnable {

	final DfuActivity activity;

	ExitResetTask(DfuActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.flagExit = false;
	}
}
