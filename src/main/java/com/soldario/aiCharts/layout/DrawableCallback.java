/*
 * Bridges drawable callbacks to the owning container: redraw requests invalidate it with flag 0,
 * and scheduled frames are posted to or removed from a Handler, with the drawable as token.
 */
package com.soldario.aiCharts.layout;

import android.graphics.drawable.Drawable;
import android.os.Handler;

final class DrawableCallback implements Drawable.Callback {

	/** The holder. */
	private Container mOwner;

	/** The handler. */
	private final Handler mHandler;

	@Override
	public final void invalidateDrawable(Drawable who) {
		mOwner.invalidate(0);
	}

	@Override
	public final void scheduleDrawable(Drawable who, Runnable what, long when) {
		this.mHandler.postAtTime(what, who, when);
	}

	@Override
	public final void unscheduleDrawable(Drawable who, Runnable what) {
		this.mHandler.removeCallbacks(what, who);
	}

	/**
	 * Instantiates a new drawable callback handler.
	 * 
	 * @param owner
	 *            The owner.
	 */
	DrawableCallback(final Container owner) {
		this.mOwner = owner;
		// The Handler binds to the looper of the thread that runs this constructor.
		this.mHandler = new Handler();
	}
}
