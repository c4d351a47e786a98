/*
 * Plays a short notification sound whenever the sync broadcast arrives. start loads the sound and
 * registers SyncSoundReceiver for ACTION_SYNC_SOUND. sendSyncBroadcast fires that action from any
 * component with a Context. stop unregisters the receiver, so each stop must follow a start.
 */
package com.ixdevia.iwan2.common.sync;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Handler;
import android.os.Message;

import com.ixdevia.iwan2.R;
import com.ixdevia.iwan2.common.app.broadcastreceiver.BaseReceiver;

public class SyncSoundPlayer
			implements Handler.Callback
{

	private Context context;
	private Handler handler;
	private final int soundLoadFlag = 1;
	int soundStreamId;
	SoundPool soundPool;
	public static final String ACTION_SYNC_SOUND= "fitbnad1." +
			SyncSoundPlayer.class.getName();
	private BaseReceiver receiver = new SyncSoundReceiver(this);

	boolean playing;

	public SyncSoundPlayer(Context context)
	{
		this.context = context;
		this.handler=new Handler(this);
		// Allows up to 10 simultaneous streams, played on the notification audio stream.
		soundPool = new SoundPool(10, AudioManager.STREAM_NOTIFICATION, 5);
	}

	public void start()
	{
		playing=true;
		// SoundPool.load returns the sound id that the receiver later passes to play.
		soundStreamId = soundPool.load(this.context, R.raw.kuaishang, 1);
		IntentFilter flyIntentFilter = new IntentFilter(
				ACTION_SYNC_SOUND);
		context.registerReceiver(receiver, flyIntentFilter);
	}

	@Override
	public boolean handleMessage(Message msg)
	{
		return false;
	}

	public static synchronized void sendSyncBroadcast(Context context)
	{
		context.sendBroadcast(new Intent(ACTION_SYNC_SOUND));
	}


	public void stop()
	{
		context.unregisterReceiver(receiver);
	}
}
