/*
 * Gives activities lifecycle callbacks that are all final. Each one calls a protected hook, which
 * subclasses override instead. Any Throwable from a hook is printed and swallowed, so a failing
 * hook never stops the super call. onCreate sets the window format and calls super before
 * initialize. The other callbacks run their hook before the super method.
 */
package com.ixdevia.fitband.core.common.app.activity;

import android.graphics.PixelFormat;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

public class BaseActivity extends FragmentActivity {

	@Override
	protected final void onCreate(Bundle savedInstanceState) {
		// The window pixel format is set before super.onCreate and before any content view exists.
		this.getWindow().setFormat(PixelFormat.RGBA_8888);

		super.onCreate(savedInstanceState);

		try {
			// Failures here, including the declared reflection exceptions, leave the activity
			// running but possibly only partly set up.
			initialize(savedInstanceState);
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}

	protected void initialize(Bundle savedInstanceState) throws ClassNotFoundException, IllegalAccessException,
			InstantiationException {

	}

	@Override
	protected final void onDestroy() {
		try {
			// release runs while the activity is not yet destroyed, so subclasses can still
			// unregister receivers and free helpers.
			release();
		} catch (Throwable e) {
			e.printStackTrace();
		}
		super.onDestroy();
	}

	protected void release() {

	}

	@Override
	protected final void onPause() {
		try {
			onPausing();
		} catch (Throwable e) {
			e.printStackTrace();
		}

		super.onPause();
	}

	protected void onPausing() {

	}

	@Override
	protected final void onResume() {
		try {
			onResuming();
		} catch (Throwable e) {
			e.printStackTrace();
		}
		super.onResume();
	}

	protected void onResuming() {

	}

	@Override
	protected final void onStart() {
		try {
			onStarting();
		} catch (Throwable e) {
			e.printStackTrace();
		}
		super.onStart();
	}

	protected void onStarting() {

	}

	@Override
	protected final void onStop() {
		try {
			onStopping();
		} catch (Throwable e) {
			e.printStackTrace();
		}
		super.onStop();
	}

	protected void onStopping() {

	}

	@Override
	protected final void onRestart() {
		try {
			onRestarting();
		} catch (Throwable e) {
			e.printStackTrace();
		}
		super.onRestart();
	}

	protected void onRestarting() {

	}

}
