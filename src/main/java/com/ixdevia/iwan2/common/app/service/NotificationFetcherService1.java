/*
 * Listens to posted status-bar notifications and passes selected ones to
 * AncsCommands.sendAncsInfo. Each posted notification is logged, then forwarded in biz device
 * mode, or in any other mode while UpdateManager.dfuRunning is false. forwardNotification checks
 * the user's master switch and per-app remind in the database, resolves the app label, and sends
 * only notifications with non-blank ticker text. createNotificationInfo turns the package name
 * into a numeric type plus a timestamped NotificationInfo.
 */
package com.ixdevia.iwan2.common.app.service;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Notification;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.service.notification.NotificationListenerService;
import android.service.notification.StatusBarNotification;
import android.util.Log;

import com.ixdevia.fitband.core.bluetooth.BtUpgradeLogger;
import com.ixdevia.fitband.core.common.notify.ancs.model.NotificationInfo;
import com.ixdevia.iwan2.common.api.ble.AncsCommands;
import com.ixdevia.iwan2.common.ble.gatt.AppConfig;
import com.ixdevia.iwan2.common.band.DeviceMode;
import com.ixdevia.iwan2.common.sync.OtherManager;
import com.ixdevia.iwan2.common.sync.PushRemindManager;
import com.ixdevia.iwan2.common.sync.UserManager;
import com.ixdevia.iwan2.common.db.DatabaseHelper;
import com.ixdevia.iwan2.common.db.entity.Other;
import com.ixdevia.iwan2.common.db.entity.PushRemind;
import com.ixdevia.iwan2.common.db.entity.User;
import com.ixdevia.iwan2.module.upgrade.UpdateManager;
import com.j256.ormlite.android.apptools.OpenHelperManager;

import dolphin.tools.util.StringUtil;

import java.sql.SQLException;
import java.util.Date;

/**
 * android4.3以上，接收通知栏消息的service
 */
@SuppressLint("NewApi")
@TargetApi(18)
public class NotificationFetcherService1 extends NotificationListenerService {
	private final String tag = NotificationFetcherService1.class.getSimpleName();

	@Override
	public void onCreate() {
		super.onCreate();
		Log.i(tag, "onCreate..");
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		Log.i(tag, "onStartCommand..");
		return super.onStartCommand(intent, flags, startId);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		Log.i(tag, "onDestroy..");
	}

	@Override
	public void onNotificationPosted(StatusBarNotification sbn) {
		Log.i(tag, sbn.toString());
		//打印Notification.extras中的内容
		Notification noti = sbn.getNotification();
		// Notification.extras exists from API 19 (KITKAT); the service targets 18, so the guard
		// keeps 4.3 devices from touching it.
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT){
			Bundle bundle = noti.extras;
			for (String k : bundle.keySet()) {
				Log.i(tag, k + ": " + bundle.get(k));
			}
		}
		
		if(AppConfig.deviceMode == DeviceMode.biz || !UpdateManager.dfuRunning){
			forwardNotification(this, sbn.getPackageName(), noti);
		}
	}
	
	@Override
	public void onNotificationRemoved(StatusBarNotification sbn) {
		
	}
	
	/**
	 * 过滤并转发App推送消息
	 */
	public void forwardNotification(Context context, String packageName, Notification noti){
		BtUpgradeLogger.log("a event.getPackageName() = " + packageName, BtUpgradeLogger.getCallerInfo());
		
		if(this.isRemindEnabled(context, packageName)){
			// Stays empty when the package is not found; the message is then still sent with an
			// empty app label.
			String appName = "";
			PackageManager manager = context.getPackageManager();
			try {
				PackageInfo pkg;
				pkg = manager.getPackageInfo(packageName, 0);
				appName =(String)manager.getApplicationLabel(pkg.applicationInfo);
				BtUpgradeLogger.log("a notification.appName = " + appName, BtUpgradeLogger.getCallerInfo());
			} catch (PackageManager.NameNotFoundException e) {
				e.printStackTrace();
			}
			// Notifications with null or blank ticker text are dropped even when reminders are
			// enabled.
			if(noti.tickerText != null && !StringUtil.isBlank(noti.tickerText.toString()) ){
				// The title argument is a single space; the ticker text becomes the message text.
				NotificationInfo notificationInfo = createNotificationInfo(packageName, " ", appName, noti.tickerText.toString());
				AncsCommands.sendAncsInfo(context, notificationInfo);
			}
		}
	}
	
	/**
	 * Returns false with no current user, the master switch off or no stored remind, and the stored
	 * toggle otherwise.
	 * Returns true if the query throws. The helper is released on every path, including the early
	 * return.
	 */
	private boolean isRemindEnabled(Context context, String packageName) {
		try {
			DatabaseHelper dbHelper = DatabaseHelper.getDataBaseHelper2(context);
			UserManager userManager = new UserManager(context, dbHelper);
			User aiwanUser = userManager.getCurrentUser();
			if (aiwanUser == null) return false;
			Other toggle = new OtherManager(context, dbHelper).findOther(aiwanUser, Other.Type.notificationToggle);
			// Only the exact value "1" enables forwarding; a null value or anything else returns
			// false.
			if (toggle == null || !"1".equals(toggle.getValue())) return false;
	
			String packageId = packageName;
	
			// Calls (com.android.incallui, com.android.phone) use the phone row, saved as com.android.contacts
			if ("com.android.incallui".equals(packageId)
					|| "com.android.phone".equals(packageId)) {
				packageId = "com.android.contacts";
			}
			PushRemindManager remindManager = new PushRemindManager(context, dbHelper);
			PushRemind remind = remindManager.findRemind(aiwanUser,
					packageId);
			return remind == null ? false : remind.getToggle();
		} catch (SQLException e) {
			e.printStackTrace();
		} finally{
			OpenHelperManager.releaseHelper();
		}
		return true;//默认提醒
	}
	
	public static NotificationInfo createNotificationInfo(String packageName, String title, String appName, String text) {
		// Call packages keep their own name here, unlike the lookup in isRemindEnabled that maps
		// them to com.android.contacts, so a call is typed 0, contacts 2, and any other package 3.
		int type = 3;
		if ("com.android.contacts".equals(packageName)) {
			type = 2;
		}else if ("com.android.incallui".equals(packageName) || "com.android.phone".equals(packageName)) {
			type = 0;
		}
		// The timestamp is the moment of forwarding, not the notification's post time.
		return new NotificationInfo(type, packageName, title, appName, text, new Date());
	}
}
