/*
 * Hooks Robolectric's per-test lifecycle to clear OpenHelperManager's helper before and after
 * every test; prepareTest does nothing.
 */
package com.ixdevia.iwan2;

import android.app.Application;

import com.j256.ormlite.android.apptools.OpenHelperManager;

import org.robolectric.TestLifecycleApplication;

import java.lang.reflect.Method;

/**
 * The application under test: the app keeps the shared database helper open, and Robolectric keeps
 * static state from one test to the next, so each test starts without it and opens a fresh database.
 */
public class TestApplication extends Application implements TestLifecycleApplication {

	@Override
	public void beforeTest(Method method) {
		OpenHelperManager.setHelper(null);
	}

	@Override
	public void prepareTest(Object test) {
	}

	@Override
	public void afterTest(Method method) {
		// Clearing again afterwards means a test that fails before its own release still leaves no
		// helper behind.
		OpenHelperManager.setHelper(null);
	}
}
