/*
 * Template activity in which each lifecycle callback is final and delegates to a matching
 * overridable hook. Any Throwable from a hook is caught and printed, so a failing subclass never
 * breaks the lifecycle. Hooks run before the matching super call. The exception is the setup hook,
 * which runs after super.onCreate.
 */
package com.ixdevia.iwan2.common.app.activity;

import android.annotation.SuppressLint;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.MotionEvent;
import android.view.WindowManager;

import java.io.IOException;
import java.sql.SQLException;

import org.xmlpull.v1.XmlPullParserException;

@SuppressLint("NewApi")
public class BaseActivity extends FragmentActivity {

	@Override
	protected final void onCreate(Bundle savedInstanceState) {
		// The pixel format is set before super.onCreate and before the setup hook, so it is
		// already in place when subclasses set their content.
		getWindow().setFormat(PixelFormat.RGBA_8888);
		super.onCreate(savedInstanceState);
		try {
			setupActivity(savedInstanceState);
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}

	/**
	 * 模板
	 */
	protected void setupActivity(Bundle savedInstanceState) throws IOException {
		// Hardware acceleration is requested only on API level 21 and above. Overrides should call
		// super to keep it.
		if (Build.VERSION.SDK_INT >= 21) {
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
		}
	}

	@Override
	protected final void onDestroy() {
		try {
			// Resources are released before super.onDestroy, so subclasses free them while the
			// activity is still intact.
			releaseResources();
		} catch (Throwable e) {
			e.printStackTrace();
		}
		super.onDestroy();
	}

	protected void releaseResources() throws SQLException {
	}

	@Override
	protected final void onPause() {
		try {
			pauseTasks();
		} catch (Throwable e) {
			e.printStackTrace();
		}
		super.onPause();
	}

	protected void pauseTasks() throws SQLException {
	}

	@Override
	protected final void onResume() {
		try {
			resumeTasks();
		} catch (Throwable e) {
			e.printStackTrace();
		}
		super.onResume();
	}

	protected void resumeTasks() throws IOException, XmlPullParserException {
	}

	@Override
	protected final void onStart() {
		try {
			startTasks();
		} catch (Throwable e) {
			e.printStackTrace();
		}
		super.onStart();
	}

	protected void startTasks() {
	}

	@Override
	protected final void onStop() {
		try {
			stopTasks();
		} catch (Throwable e) {
			e.printStackTrace();
		}
		super.onStop();
	}

	protected void stopTasks() {

	}

	@Override
	protected final void onRestart() {
		try {
			restartTasks();
		} catch (Throwable e) {
			e.printStackTrace();
		}
		super.onRestart();
	}

	protected void restartTasks() {

	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		return super.dispatchTouchEvent(ev);
	}

}
