// A small working replacement of LiteCommon's NotificationService helpers, written from its callers.
package com.litesuits.common.c;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;
import android.text.TextUtils;

public class a_2 {
	/** startNotificationListenSettings */
	public static void a(Context context) {
		Intent intent = new Intent(Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}

	/** isNotificationListenEnable: a listener of this package is in the enabled list. */
	public static boolean b(Context context) {
		String flat = Settings.Secure.getString(context.getContentResolver(), "enabled_notification_listeners");
		if (!TextUtils.isEmpty(flat)) {
			for (String name : flat.split(":")) {
				ComponentName cn = ComponentName.unflattenFromString(name);
				if (cn != null && context.getPackageName().equals(cn.getPackageName())) {
					return true;
				}
			}
		}
		return false;
	}
}
