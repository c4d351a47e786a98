/*
 * Sets up a main screen that fills its fragment container with a HomeFragment, using this activity
 * as its callback, and its menu container with a MenuFragment. start passes an "isLoadHistory"
 * flag in the intent extras.
 */
package com.ixdevia.iwan2.module.main;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Window;

import com.ixdevia.iwan2.R;

public class Main4Activity extends com.ixdevia.iwan2.module.MainActivity {

	public static void start(Context c, boolean isLoadHistory) {
		Intent i = new Intent(c, Main4Activity.class);
		i.putExtra("isLoadHistory", isLoadHistory);
		c.startActivity(i);
	}

	@Override
	public void setupActivity(Bundle savedInstanceState) {
		// Window features must be requested before content is added, so this call comes before
		// super.setupActivity.
		requestWindowFeature(Window.FEATURE_PROGRESS);
		super.setupActivity(savedInstanceState);
		HomeFragment home = new HomeFragment();
		home.setCallback(this);
		getSupportFragmentManager().beginTransaction().replace(R.id.c_fragment_container, home).commit();
		com.ixdevia.iwan2.module.menu.MenuFragment menu = new com.ixdevia.iwan2.module.menu.MenuFragment();
		getSupportFragmentManager().beginTransaction().replace(R.id.c_menu_fragment_container, menu).commit();
	}
}
