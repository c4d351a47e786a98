// A small working replacement of SlidingMenu's SlidingFragmentActivity (ActionBarSherlock form), written from its callers.
package com.jeremyfeinstein.slidingmenu.lib.a;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.actionbarsherlock.view.MenuItem;
import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;

/** The window holds a SlidingMenu; the content view and the behind view go into it. */
public class c extends FragmentActivity {
	private SlidingMenu slidingMenu;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		slidingMenu = new SlidingMenu(this);
	}

	@Override
	public void setContentView(int layoutResID) {
		setContentView(getLayoutInflater().inflate(layoutResID, slidingMenu, false));
	}

	/** The window takes the SlidingMenu with the first content, so a subclass may request window features before. */
	@Override
	public void setContentView(View view) {
		slidingMenu.setContent(view);
		if (slidingMenu.getParent() == null) {
			super.setContentView(slidingMenu);
		}
	}

	/**
	 * This stub never checks that a behind view was set. SlidingFragmentActivity throws
	 * IllegalStateException after onCreate if setBehindContentView was not called.
	 */
	public void setBehindContentView(int layoutResID) {
		slidingMenu.setMenu(getLayoutInflater().inflate(layoutResID, slidingMenu, false));
	}

	/** getSlidingMenu */
	public SlidingMenu e() {
		return slidingMenu;
	}

	/** toggle */
	public void f() {
		slidingMenu.toggle();
	}

	@Override
	public final boolean onOptionsItemSelected(final android.view.MenuItem item) {
		return onOptionsItemSelected(new MenuItem() {
			@Override
			public int getItemId() {
				return item.getItemId();
			}
		});
	}

	public boolean onOptionsItemSelected(MenuItem item) {
		return false;
	}
}
