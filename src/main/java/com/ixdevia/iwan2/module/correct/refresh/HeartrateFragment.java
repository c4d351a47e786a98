/*
 * Calibration screen that waits for a result broadcast. createView registers a HeartrateReceiver
 * on the host activity for a class-specific action, and releaseViewTasks unregisters it.
 * sendRefreshBroadcast stores the outcome in a static flag and then sends that action. The
 * receiver reads the flag to choose its dialog.
 */
package com.ixdevia.iwan2.module.correct.refresh;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixdevia.iwan2.R;
import com.ixdevia.iwan2.common.api.ble.AtCommands;
import com.ixdevia.iwan2.common.app.broadcastreceiver.BaseReceiver;
import com.ixdevia.iwan2.common.app.fragment.BaseFragment;

public class HeartrateFragment extends BaseFragment implements View.OnClickListener {
	
	/**
	 * Built from the class name. The filter in createView and sendRefreshBroadcast use this same
	 * string, so they always match.
	 */
	private static final String refreshAction = "fitbnad1."
			  + HeartrateFragment.class.getName()
			  + ".action";
	
	private TextView titleText;
	
	Activity hostActivity;

	private RelativeLayout retryLayout;
	
	AlertDialog dialog;
	
	/**
	 * The outcome travels in this static field, not in the intent, so it is written before the
	 * broadcast is sent.
	 */
	static boolean isSuccess = true;

	private BaseReceiver refreshReceiver = new HeartrateReceiver(this);
	
	@Override
	public View createView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		
		// Kept so the receiver can be unregistered later and so the receiver's dialogs have a
		// context.
		hostActivity = this.getActivity();
		
		View rootView = inflater.inflate(R.layout.fragment_heartrate_refresh, null);
		
		titleText = (TextView)rootView.findViewById(R.id.fragment_title);
		titleText.setText(this.getString(R.string.correct_ing));
		
		retryLayout = (RelativeLayout)rootView.findViewById(R.id.retry_layout);
		retryLayout.setOnClickListener(this);
	
		rootView.findViewById(R.id.help_text).setOnClickListener(this);
		
		IntentFilter filter = new IntentFilter(refreshAction);
		hostActivity.registerReceiver(refreshReceiver, filter);
		
		return rootView;
	}
	
	@Override
	protected void releaseViewTasks() {
		super.releaseViewTasks();
		
		if(refreshReceiver != null){
			hostActivity.unregisterReceiver(refreshReceiver);
		}
	}

	@Override
	public void onClick(View v) {
		if(R.id.retry_layout == v.getId()){
			pressBack();
		} else if(R.id.help_text == v.getId()){
			AtCommands.calibrateDc(hostActivity);
		}
	}
	
	public static void sendRefreshBroadcast(Context context, boolean isSuccess){
		Intent intent = new Intent(refreshAction);
		HeartrateFragment.isSuccess = isSuccess;
		context.sendBroadcast(intent);
	}

}
