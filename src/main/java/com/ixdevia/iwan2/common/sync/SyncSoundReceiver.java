/*
 * Broadcast receiver that plays the player's loaded sound when the sync action arrives.
 */
package com.ixdevia.iwan2.common.sync;

import android.content.Context;
import android.content.Intent;

import com.ixdevia.iwan2.common.app.broadcastreceiver.BaseReceiver;

class SyncSoundReceiver extends
		BaseReceiver
{
	final SyncSoundPlayer player;

	SyncSoundReceiver(SyncSoundPlayer player)
	{
		this.player = player;
	}


	@Override
	public void handleIntent(Context context,
			Intent intent)
	{
		super.handleIntent(context, intent);
		String action = intent.getAction();

		if (SyncSoundPlayer.ACTION_SYNC_SOUND.equals(action))
		{
			player.playing=false;
			// Plays at full volume on both channels, with priority 0, no loop and normal rate.
			player.soundPool.play(player.soundStreamId, 1.0f,1.0f,
					 0, 0, 1.0f);
		}
	}
}
