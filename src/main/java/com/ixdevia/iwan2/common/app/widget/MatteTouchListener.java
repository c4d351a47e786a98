/*
 * Touch listener that consumes every event by returning true, so touches on the overlay do not
 * pass to the views beneath it.
 */
package com.ixdevia.iwan2.common.app.widget;

import android.view.MotionEvent;
import android.view.View;

class MatteTouchListener
	implements View.OnTouchListener
{

	final MatteLayer matteLayer;

	MatteTouchListener(MatteLayer matteLayer)
	{
		this.matteLayer = matteLayer;
	}

	@Override
	public boolean onTouch(View v,
			MotionEvent event)
	{
		return true;
	}
}
