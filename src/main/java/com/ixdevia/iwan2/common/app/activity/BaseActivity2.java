/*
 * Activity base that inflates the shared sliding-menu template layout, opens the database helper,
 * restores its extras and registers a receiver that finishes it on the finish broadcast. The back
 * key dismisses the matte overlay first. releaseResources undoes both the receiver and the helper.
 */
package com.ixdevia.iwan2.common.app.activity;

import android.content.IntentFilter;
import android.os.Bundle;
import android.view.KeyEvent;

import com.ixdevia.iwan2.R;
import com.ixdevia.iwan2.common.app.broadcastreceiver.BaseReceiver;
import com.ixdevia.iwan2.common.app.widget.MatteLayer;
import com.ixdevia.iwan2.common.db.DatabaseHelper;
import com.j256.ormlite.android.apptools.OpenHelperManager;

import java.io.IOException;
import java.sql.SQLException;

public class BaseActivity2 extends BaseActivity {

	private DatabaseHelper databaseHelper;
	private MatteLayer matteLayer;
	public Bundle extras;
	private BaseReceiver finishReceiver = new BaseActivity2FinishReceiver(this);
	@Override
	protected void setupActivity(Bundle savedInstanceState) throws IOException {
		super.setupActivity(savedInstanceState);
		setContentView(R.layout.sliding_menu_template_activity);
		databaseHelper = DatabaseHelper.getDataBaseHelper2(this);
		matteLayer = (MatteLayer)findViewById(R.id.sliding_menu_template_matte_layer);
		// A fresh start reads the launch Intent's extras, while a recreated activity uses the
		// saved state bundle instead.
		if(savedInstanceState == null) {
			extras = getIntent().getExtras();
		} else {
			extras = savedInstanceState;
		}

		IntentFilter filter = new IntentFilter("fitbnad1.com.ixdevia.fitband.finish");
		// This registration is paired with the unregisterReceiver in releaseResources.
		registerReceiver(finishReceiver, filter);
	}

	@Override
	protected void releaseResources() throws SQLException {
		super.releaseResources();
		unregisterReceiver(finishReceiver);
		// releaseHelper balances the helper obtained in setup. The field is then cleared, so later
		// getter calls return null.
		OpenHelperManager.releaseHelper();
		databaseHelper = null;
	}

	public DatabaseHelper getDatabaseHelper() {
		return databaseHelper;
	}

	public DatabaseHelper getDbHelper() {
		return databaseHelper;
	}

	public void setMatteVisible(boolean visible) {
		matteLayer.showMatte(visible);
	}

	public void showMatte(boolean matte, String text){
		matteLayer.showMatteWithText(matte, text);
	}

	public void simulateBackPress(){
		// A full down/up pair is sent so the key passes through onKeyDown like a real back press,
		// including the matte check.
		dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result = true;
		switch(keyCode) {
			case KeyEvent.KEYCODE_BACK: {
				// While the matte is shown, back only hides it and resets its progress to 0, and
				// the key is consumed.
				if(matteLayer.isShown()) {
					matteLayer.showMatte(false);
					matteLayer.updateProgress(false, 0);
				} else {
					result = super.onKeyDown(keyCode, event);
				}
				break;
			}
			default: {
				result = super.onKeyDown(keyCode, event);
				break;
			}
		}
		return result;
	}
}
