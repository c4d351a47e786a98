/*
 * Hosts the about screen: after the base setup runs it puts a new AboutFragment into the fragment
 * container, and the static start method opens this activity from any context.
 */
package com.ixdevia.iwan2.module.about;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.ixdevia.iwan2.R;
import com.ixdevia.iwan2.common.app.activity.BaseActivity2;
import com.ixdevia.iwan2.module.about.device.AboutFragment;

import java.io.IOException;

/**
 * 关于
 *
 */
public class AboutActivity extends BaseActivity2 {

	@Override
	protected void setupActivity(Bundle savedInstanceState) throws IOException {
		super.setupActivity(savedInstanceState);
		
		getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, new AboutFragment()).commit();
	}

	public static void start(Context context) {
		// Uses a plain explicit intent with no extras or flags.
		context.startActivity(new Intent(context, AboutActivity.class));
	}

}
