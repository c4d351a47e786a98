/*
 * Sets up a main screen that fills its fragment container with a WebFragment, using this activity
 * as its callback, and its menu container with a MenuFragment. Two launchers differ only in
 * whether the intent carries an "isLoadHistory" extra.
 */
package com.ixdevia.iwan2.module.main;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Window;

import com.ixdevia.iwan2.R;

public class MainActivity2 extends com.ixdevia.iwan2.module.MainActivity {

	/**
	 * Sends no "isLoadHistory" extra, so a reader of that extra gets its own default.
	 */
	public static void start(Context c) {
		c.startActivity(new Intent(c, MainActivity2.class));
	}

	public static void startWithHistory(Context c, boolean isLoadHistory) {
		Intent i = new Intent(c, MainActivity2.class);
		i.putExtra("isLoadHistory", isLoadHistory);
		c.startActivity(i);
	}

	@Override
	public void setupActivity(Bundle savedInstanceState) {
		// Requested before super.setupActivity because window features must precede adding
		// content.
		requestWindowFeature(Window.FEATURE_PROGRESS);
		super.setupActivity(savedInstanceState);

		WebFragment home = new WebFragment();
		home.setCallback(this);
		getSupportFragmentManager().beginTransaction().replace(R.id.c_fragment_container, home).commit();
		com.ixdevia.iwan2.module.menu.MenuFragment menu = new com.ixdevia.iwan2.module.menu.MenuFragment();
		getSupportFragmentManager().beginTransaction().replace(R.id.c_menu_fragment_container, menu).commit();
	}
}
