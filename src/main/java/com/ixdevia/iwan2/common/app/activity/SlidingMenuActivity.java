/*
 * Template activity built on the sliding-menu base class. onCreate registers the finish receiver
 * and then runs setupActivity. Setup configures the left sliding menu, inflates the shared
 * template layout and binds its title, content and matte views. The matte methods pass visibility,
 * text and progress straight through to MatteLayer. onDestroy unregisters the receiver before the
 * base teardown.
 */
package com.ixdevia.iwan2.common.app.activity;

import android.content.IntentFilter;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.actionbarsherlock.view.MenuItem;
import com.ixdevia.iwan2.R;
import com.ixdevia.iwan2.common.app.broadcastreceiver.BaseReceiver;
import com.ixdevia.iwan2.common.app.widget.MatteLayer;
import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;

/**
 * SlidingMenu 模板
 */
public class SlidingMenuActivity extends com.jeremyfeinstein.slidingmenu.lib.a.c {
	private TextView titleView;
	private View contentView;
	private MatteLayer matteLayer;

	/**
	 * The receiver is built around this instance so it can finish this activity when the finish
	 * broadcast arrives.
	 */
	private BaseReceiver finishReceiver = new SlidingMenuFinishReceiver(this);

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().setFormat(PixelFormat.RGBA_8888);
		IntentFilter filter = new IntentFilter("fitbnad1.com.ixdevia.fitband.finish");
		// Registration happens before setup, so the receiver is live even if setup throws, and the
		// unconditional unregister in onDestroy always has a match.
		registerReceiver(finishReceiver, filter);
		try {
			// Any Throwable from setup is only printed, and onCreate still completes.
			setupActivity(savedInstanceState);
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onDestroy() {
		unregisterReceiver(finishReceiver);
		super.onDestroy();


	}

	protected void setupActivity(Bundle savedInstanceState){
		if (Build.VERSION.SDK_INT >= 21) {
			getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED, WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
		}

		// bindViews and the matte lookup must come after setContentView, because findViewById
		// searches the inflated layout.
		configureSlidingMenu();
		setContentView(R.layout.sliding_menu_template_activity);
		bindViews();
		matteLayer = (MatteLayer)findViewById(R.id.sliding_menu_template_matte_layer);
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		return super.dispatchTouchEvent(ev);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
			case android.R.id.home:
				// The home item is consumed here by returning true, so it never reaches the base
				// class.
				f();
				return true;
			default:
				return super.onOptionsItemSelected(item);
		}
	}

	public void setMatteVisible(boolean visible) {
		matteLayer.showMatte(visible);
	}


	public void showMatte(boolean matte, String text){
		matteLayer.showMatteWithText(matte, text);
	}

	public int setMatteProgress(boolean matte, int percentage){
		return matteLayer.updateProgress(matte, percentage);
	}

	public int setMatteProgressText(boolean matte, int percentage, String text){
		return matteLayer.updateProgressWithText(matte, percentage, text);
	}

	/**
	 * Reports the sleep view's state from MatteLayer, which is not the isShown check that
	 * BaseActivity2 uses for the back key.
	 */
	public boolean isMatteShowing(){
		return matteLayer.isSleepViewShown();
	}

	public int getMatteProgress() {
		return matteLayer.getProgressBarProgress();
	}

	/**
	 * config
	 */
	private void configureSlidingMenu() {
		SlidingMenu menu = e();
		
		// menu on the left
		menu.setMode(SlidingMenu.LEFT);
		
		// left Layout shawdow 
		menu.setShadowWidthRes(R.dimen.sliding_menu_shadow_width);
		menu.setShadowDrawable(null);
		
		// the margin of menu view
		menu.setBehindOffsetRes(R.dimen.sliding_menu_offset);

		// A value of 0.15F gives the menu a light fade while it slides.
		menu.setFadeDegree(0.15F);
		
		// set the menu can be accessed by the touchMode.
		menu.setTouchModeAbove(SlidingMenu.TOUCHMODE_MARGIN  );
		
		// Touch Menu View, Content will Scroll scale
		menu.setBehindScrollScale(0.0F);
		
	}
	
	private void bindViews() {
		titleView = (TextView)findViewById(R.id.sliding_menu_template_title_view);
		contentView = findViewById(R.id.sliding_menu_template_content_view);
	}
}
