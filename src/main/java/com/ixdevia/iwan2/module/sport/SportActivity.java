/*
 * Hosts the sport screens in one container, showing the stats fragment in landscape and the day
 * pager in portrait, and rebuilding it whenever the configuration changes. The selected date
 * travels under the "key1" key: start puts it in the intent, setupActivity reads it from extras,
 * setDate writes it back there, and onSaveInstanceState stores it. A time zone receiver is
 * registered in setupActivity and unregistered in releaseResources, and it closes the screen when
 * the zone changes.
 */
package com.ixdevia.iwan2.module.sport;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.KeyEvent;

import com.ixdevia.iwan2.R;
import com.ixdevia.iwan2.common.app.activity.BaseActivity2;
import com.ixdevia.iwan2.common.app.broadcastreceiver.BaseReceiver;
import com.ixdevia.iwan2.module.sport.chart.DayPagerFragment;
import com.ixdevia.iwan2.module.sport.chart.SportStatsFragment;

import java.io.IOException;
import java.sql.SQLException;
import java.util.Date;

public class SportActivity extends BaseActivity2 {
	private Fragment fragment;
	private Date date;
	
	@Override
	protected void setupActivity(Bundle savedInstanceState) throws IOException {
		super.setupActivity(savedInstanceState);
		date = (Date) extras.getSerializable("key1");
		updateFragment();
		IntentFilter filter = new IntentFilter(Intent.ACTION_TIMEZONE_CHANGED);
		registerReceiver(timeZoneReceiver, filter);
	}

	@Override
	protected void releaseResources() throws SQLException {
		unregisterReceiver(timeZoneReceiver);
		super.releaseResources();
	}

	/**
	 * Created with the activity itself, so it exists before setupActivity registers it.
	 */
	BaseReceiver timeZoneReceiver = new SportTimeZoneReceiver(this);

	public void setDate(Date date2) {
		this.date = date2;
		// The fragments read the date from extras under "key1", so writing it there lets a newly
		// built fragment see the new date.
		extras.putSerializable("key1", date);
	}
	
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		outState.putSerializable("key1", date);
		super.onSaveInstanceState(outState);
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			// Back in the landscape stats view only requests portrait and consumes the key, so the
			// activity stays open.
			if (fragment != null && fragment instanceof SportStatsFragment) {
				setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			} else {
				return super.onKeyUp(keyCode, event);
			}
			break;
		default:
			return super.onKeyUp(keyCode, event);
		}
		return true;
	}
	
	public static void start(Context context, Date date) {
		Intent intent = new Intent(context, SportActivity.class);
		intent.putExtra("key1", date);
		context.startActivity(intent);
	}

	@Override
	public void finish() {
		if (fragment != null) {
			fragment = null;
		}
		super.finish();
	}

	private void updateFragment() {
		FragmentManager supportFragmentManager = getSupportFragmentManager();
		if (supportFragmentManager != null) {
			if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
				fragment = new SportStatsFragment();
			} else if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
				fragment = new DayPagerFragment();
			}
			
			// An orientation that is neither landscape nor portrait leaves the previous fragment
			// in place for this replace.
			supportFragmentManager.beginTransaction().replace(R.id.fragment_container, fragment).commit();
		}
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		updateFragment();
	}
}
