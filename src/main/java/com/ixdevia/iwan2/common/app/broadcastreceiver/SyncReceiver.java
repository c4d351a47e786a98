/*
 * Runs a step-by-step BLE data sync through its own broadcast. requestSync stores the listener and
 * broadcasts a step number. handleIntent then cancels the previous step's pending message, rearms
 * a timeout and issues the data command for that step. SyncResponseCallback later posts the step
 * message, whose handling reports the result. Messages run on the looper thread started in the
 * constructor.
 */
package com.ixdevia.iwan2.common.app.broadcastreceiver;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Message;

import com.ixdevia.iwan2.common.ble.gatt.AppConfig;
import com.ixdevia.iwan2.common.ble.model.AtCommandSender;
import com.ixdevia.iwan2.common.api.ble.AtCommands;
import com.ixdevia.iwan2.common.api.ble.BleCallback;
import com.ixdevia.iwan2.common.band.BandModel;
import com.ixdevia.iwan2.common.band.DeviceMode;
import com.ixdevia.iwan2.common.sync.ResultHolder;
import com.ixdevia.iwan2.log.AppLog;

import dolphin.tools.util.LogUtil;

import java.text.DecimalFormat;

/**
 * 同步请求
 */

public class SyncReceiver extends BaseReceiver implements Handler.Callback{

	public static String syncAction =  "fitbnad1." + SyncReceiver.class.getName() + ".action";

	static ResultHolder syncListener;//接收 sync 的结果。

	Handler handler;
	private Context context;
	/**
	 * Steps use their own number as the message what, so this code must not match any step number.
	 */
	private final int timeoutWhat = -20;//超时时间 What

	public SyncReceiver(Context context) {
		this.context = context;

		new SyncLooperThread(this).start();
	}

	@Override
	public void handleIntent(Context context, Intent intent) {
		int serialNo = intent.getIntExtra("key1", 0);//sync 的当前步骤

		// For step 3, the still-queued result message for step 2 is dropped. Step 0 has no earlier
		// step to drop.
		if(serialNo > 0) {
			handler.removeMessages(serialNo - 1);//移除msg队列中的 serialNo - 1
		}
		handler.removeMessages(timeoutWhat);

		Message msg = new Message();
		msg.what = timeoutWhat;
		// Every request restarts the timer at 15 × 60 × 1000 = 900000 ms. If no request arrives in
		// that time, handleMessage restarts the sync from step 0.
		final int delayTime = 15 * 60 * 1000;
		handler.sendMessageDelayed(msg, delayTime);


		// The timer is rearmed before this check, so a skipped F4 request still keeps the timeout
		// running.
		if (BandModel.FITBANDF4 == AppConfig.bandModel
				&&DeviceMode.biz != AppConfig.deviceMode) {
			AppLog.write("F4 升级中或运动模式，暂不同步数据", AppLog.defaultTarget() );
			return;
		}

		AppLog.write("收到同步请求 serialNo ＝ " + serialNo, AppLog.defaultTarget() );
		AtCommands.setData(context, serialNo, new BleCallback[]{new SyncResponseCallback(this, serialNo)});
		// Step 0 sends no AT+DATA here. Later steps send the previous step number, three-digit
		// padded for F4, so step 5 gives AT+DATA=004, and plain otherwise, giving AT+DATA=4.
		if(serialNo > 0) {
			AtCommandSender.send(context, "AT+DATA=" + (BandModel.FITBANDF4 == AppConfig.bandModel
					?new DecimalFormat("000").format(serialNo - 1):(serialNo - 1) ) +"\r\n");
		}

	}

	public static void requestSync(Context context, int serialNo, ResultHolder syncListener) {

		SyncReceiver.syncListener = syncListener;

		if (AppConfig.bandModel == BandModel.FITBANDF4
				&&AppConfig.deviceMode != DeviceMode.biz) {
			LogUtil.info("BandManager.currentBandMode=!biz");
			return;
		}

		Intent intent = new Intent(syncAction);
		intent.putExtra("key1", serialNo);
		context.sendBroadcast(intent);
	}

	@Override
	public boolean handleMessage(Message msg) {
		switch (msg.what){
			case timeoutWhat://超时时间
				// On timeout the sync restarts from step 0 with the same listener.
				requestSync(context, 0, syncListener);
				break;
			default:
				// Any other code is a step message, and it hands the listener the result stored by
				// SyncResponseCallback.
				if (null!= syncListener){
					syncListener.onResult(syncListener.result);
				}
				break;
		}
		return false;
	}

	private boolean registered = false;
	public void register(){
		if(!registered){
			registered = true;
			IntentFilter filter = new IntentFilter(syncAction);
			context.registerReceiver(this, filter);
		}
	}

	public void unregister(){
		if(registered){
			registered = false;
			context.unregisterReceiver(this);
		}
		handler.removeMessages(timeoutWhat);
	}
}
