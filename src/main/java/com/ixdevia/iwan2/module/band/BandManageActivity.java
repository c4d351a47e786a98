/*
 * Hosts BandSettingsFragment full-screen with the screen kept on. Its static start methods launch
 * it only on devices that support BLE. When it finishes it clears AppConfig.bandSyncing, and when
 * its resources are released it clears AppConfig.
 */
package com.ixdevia.iwan2.module.band;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.WindowManager;

import com.ixdevia.iwan2.R;
import com.ixdevia.iwan2.common.app.activity.BaseActivity2;
import com.ixdevia.iwan2.common.app.service.MyService;
import com.ixdevia.iwan2.common.ble.gatt.AppConfig;

import dolphin.tools.ble.BleHelper;
import dolphin.tools.util.ToastUtil;

import java.io.IOException;
import java.sql.SQLException;

public class BandManageActivity extends BaseActivity2 {

	@Override
	protected void setupActivity(Bundle savedInstanceState) throws IOException {
		super.setupActivity(savedInstanceState);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		setupFragment();
	}

	private void setupFragment() {
		BandSettingsFragment fragment = new BandSettingsFragment();
		FragmentManager fragmentManager = getSupportFragmentManager();
		FragmentTransaction beginTransaction = fragmentManager
				.beginTransaction();
		// Replaces whatever fragment is in content_container, so re-running setup leaves a single
		// settings fragment.
		beginTransaction.replace(R.id.content_container, fragment);
		beginTransaction.commit();
	}

	@Override
	public void finish() {
		AppConfig.bandSyncing = false;
		super.finish();
	}

	public static void start(Context context) {
		// Mode 0 only opens the activity, without starting MyService.
		startWithMode(context, 0);
	}

	public static void startWithMode(Context context, int mode) {
		// Mode 1 starts MyService before opening the screen; any other mode just opens it.
		switch (mode) {
		case 0:
			break;
		case 1:
			MyService.start(context);
			break;
		default:
			break;
		}
		// On devices without BLE, a toast is shown and no activity starts.
		if (BleHelper.isBleSupported(context)) {
			Intent intent = new Intent(context, BandManageActivity.class);
			context.startActivity(intent);
		} else {
			ToastUtil.showShortToast(context,
					context.getString(R.string.no_band_mode_name));
		}
	}

	@Override
	protected void releaseResources() throws SQLException {
		super.releaseResources();
		AppConfig.clear();
	}
}
