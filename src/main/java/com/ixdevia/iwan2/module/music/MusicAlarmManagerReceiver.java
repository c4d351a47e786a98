/*
 * Receives a broadcast and, whatever the intent holds, asks AppConfig to refresh alarms using the
 * receiving context.
 */
package com.ixdevia.iwan2.module.music;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.ixdevia.iwan2.common.ble.gatt.AppConfig;

public class MusicAlarmManagerReceiver extends BroadcastReceiver
{
    
    @Override
    public void onReceive ( Context context, Intent intent )
    {
        AppConfig.refreshAlarms( context );
    }
    
}
