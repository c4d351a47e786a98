/*
 * Shows sleep data for one day. It uses a chart fragment in landscape and a pager fragment in
 * portrait and rebuilds the fragment whenever the configuration changes. The day travels under
 * "key1": start puts it in the launch intent, setupActivity reads it from extras, setDate rewrites
 * both the field and extras, and onSaveInstanceState saves it. SleepChartFragment reads the same
 * extras entry. A timezone receiver is registered during setup and unregistered in
 * releaseResources, and it finishes the activity when the zone changes.
 */
package com.ixdevia.iwan2.module.sleep;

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
import com.ixdevia.iwan2.module.sleep.adapters.SleepChartFragment;
import com.ixdevia.iwan2.module.sleep.adapters.SleepPagerFragment;

import java.io.IOException;
import java.sql.SQLException;
import java.util.Date;

import org.xmlpull.v1.XmlPullParserException;

public class SleepActivity extends BaseActivity2 {

	private Fragment currentFragment;
	private Date date;

	@Override
	protected void setupActivity(Bundle savedInstanceState) throws IOException {
		super.setupActivity(savedInstanceState);
		date = (Date) extras.getSerializable("key1");
		updateFragment();
		
		IntentFilter intentFilter = new IntentFilter(Intent.ACTION_TIMEZONE_CHANGED); 
		this.registerReceiver(receiver, intentFilter);
	}
	
	/**
	 * Created when the activity object is constructed, so it already exists when setupActivity
	 * registers it.
	 */
	BaseReceiver receiver = new TimezoneReceiver(this);

	 @Override
	protected void releaseResources() throws SQLException 
	 { 
		 this.unregisterReceiver(receiver); 
		 super.releaseResources(); 
	} 

	/**
	 * Writing extras as well lets a fragment built later, which reads "key1" from extras, show the
	 * new day.
	 */
	public void setDate(Date date) {
		this.date = date;
		extras.putSerializable("key1", date);
	}
	
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		outState.putSerializable("key1", date);
		super.onSaveInstanceState(outState);
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		// Starts true, so when the chart fragment only switches to portrait the back key is
		// reported as handled and super is not called.
		boolean result = true;

		switch (keyCode) {
		// in the chart view the back key only returns to portrait, otherwise falls through
		case KeyEvent.KEYCODE_BACK:
			if (currentFragment != null && currentFragment instanceof SleepChartFragment) {
				// Once the orientation actually turns to portrait, updateFragment swaps in the
				// pager fragment.
				setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
				break;
			}
			default:
				result = super.onKeyUp(keyCode, event);
				break;

		}

		return result;
	}

	/**
	 * Helper method for starting this activity.
	 * 
	 * @param context
	 *            - reference to current context
	 * @param date
	 *            - the day to show
	 */
	public static void start(Context context, Date date) {
		Intent intent = new Intent(context, SleepActivity.class);
		intent.putExtra("key1", date);
		context.startActivity(intent);
	}

	@Override
	public void finish() {
		if(currentFragment != null)
			currentFragment = null;
		super.finish();
	}

	/**
	 * Picks the fragment from the current orientation and replaces whatever is in the container;
	 * the old instance is dropped.
	 */
	private void updateFragment() {
		FragmentManager fm = getSupportFragmentManager();
		if (fm != null) {
			if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE/*Landscape*/) {
				currentFragment = new SleepChartFragment();
			} else if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT /*Portrait*/) {
				currentFragment = new SleepPagerFragment();
			}
			fm.beginTransaction().replace(R.id.container, currentFragment).commit();
		}
	}

	/**
	 * A fresh fragment replaces the current one on every configuration change, even when the
	 * orientation stays the same.
	 */
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		updateFragment();
	}
	
	@Override
	protected void resumeTasks() throws IOException, XmlPullParserException
	{
		super.resumeTasks();
	}

}
