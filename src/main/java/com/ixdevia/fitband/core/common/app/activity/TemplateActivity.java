/*
 * Base activity used by the screens. initialize obtains AppDatabaseHelper, sets the template
 * layout, takes arguments from the intent extras or the saved state, and registers a receiver for
 * the finish action. release frees the ORMLite helper and unregisters that receiver. Because each
 * live instance registers its own receiver, one broadcast of that action finishes all of them.
 */
package com.ixdevia.fitband.core.common.app.activity;

import android.content.IntentFilter;
import android.os.Bundle;
import android.view.KeyEvent;

import com.ixdevia.fitband.android.commons.R$layout;
import com.ixdevia.fitband.core.common.db.AppDatabaseHelper;
import com.j256.ormlite.android.apptools.OpenHelperManager;

public class TemplateActivity extends BaseActivity {

	private FinishReceiver finishReceiver = new FinishReceiver(this);

	private AppDatabaseHelper helper;

	/**
	 * Null when the activity was started without extras.
	 */
	public Bundle arguments;

	@Override
	protected void initialize(Bundle savedInstanceState) throws ClassNotFoundException, IllegalAccessException,
			InstantiationException {
		super.initialize(savedInstanceState);

		helper = AppDatabaseHelper.getInstance(this);

		setContentView(R$layout.template_activity);
		if (savedInstanceState == null) {
			arguments = getIntent().getExtras();
		} else {
			// On recreation the saved Bundle, not the intent extras, becomes the argument source.
			arguments = savedInstanceState;
		}
		
		IntentFilter filter=new IntentFilter("com.ixdevia.fitband.finish");
		registerReceiver(finishReceiver,filter);

	}

	@Override
	protected void release() {
		super.release();
		// Frees the helper reference obtained in initialize; this must stay paired with the
		// registration made there.
		OpenHelperManager.releaseHelper();
		unregisterReceiver(finishReceiver);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		return super.onKeyDown(keyCode, event);
	}

}
