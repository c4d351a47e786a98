/*
 * Opened with an EXTRA_DATA progress value, it acts once in onCreate and then closes itself. Any
 * value other than -6 forwards all extras to DfuActivity; -6 instead posts a notification whose
 * tap opens StartActivity. finish() runs in both cases, so this activity shows no UI of its own.
 */
package com.ixdevia.iwan2.module.dfu2;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.ixdevia.iwan2.R;
import com.ixdevia.iwan2.module.start.StartActivity;
import dolphin.tools.util.LogUtil;

public class NotificationActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogUtil.info("NotificationActivity.isTaskRoot()=" + isTaskRoot() + ",progress=" + getIntent().getIntExtra("com.ixdevia.iwan2.dfu.EXTRA_DATA", -9));
        // A missing extra reads as -9, which counts as unfinished.
        boolean upgradeUnfinished = -6 == getIntent().getIntExtra("com.ixdevia.iwan2.dfu.EXTRA_DATA", -9) ? false : true;
        if (upgradeUnfinished) {
            Intent intent = new Intent(this, DfuActivity.class);
            // Extras are copied whole, so DfuActivity sees PARAM_KEY_1 if the caller supplied it,
            // for example NewStart.
            intent.putExtras(getIntent().getExtras());
            startActivity(intent);
        } else {
            Notification notification = new Notification();
            notification.icon = R.drawable.logo;
            // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent for StartActivity
            // and updates it on each post.
            notification.setLatestEventInfo(this, getString(R.string.app_name), "打开" + getString(R.string.app_name), PendingIntent.getActivity(this, 0, new Intent(this, StartActivity.class), PendingIntent.FLAG_UPDATE_CURRENT));
            NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            // Id 1 means each post replaces the previous notification with that id.
            notificationManager.notify(1, notification);
        }

        finish();
    }
}
