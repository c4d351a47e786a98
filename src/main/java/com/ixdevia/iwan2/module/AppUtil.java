/*
 * Static helpers for the summary screen: sharing a file through a chooser, showing a custom toast,
 * checking whether band firmware needs an upgrade, and enabling or disabling a view tree. The
 * firmware checks read the paired device from the database and parse its stored version. They
 * compare it with the network version and channel kept as Other records, then ask UpdateManager
 * whether a local upgrade file is available. checkDeviceVersion combines the core and nordic
 * checks into a single result code.
 */
package com.ixdevia.iwan2.module;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.ixdevia.iwan2.R;
import com.ixdevia.iwan2.common.band.DeviceMode;
import com.ixdevia.iwan2.common.db.DatabaseHelper;
import com.ixdevia.iwan2.common.db.entity.BtDev;
import com.ixdevia.iwan2.common.db.entity.Other;
import com.ixdevia.iwan2.common.db.entity.User;
import com.ixdevia.iwan2.common.sync.BandVersion;
import com.ixdevia.iwan2.common.sync.BtDevDao;
import com.ixdevia.iwan2.common.sync.OtherManager;
import com.ixdevia.iwan2.common.sync.VersionManager;
import com.ixdevia.iwan2.module.upgrade.UpdateManager;

import dolphin.tools.util.LogUtil;

import java.io.File;
import java.sql.SQLException;

public class AppUtil {
	public static void shareFile(Activity activity, String fielPath,boolean share,String desc) {
        Uri uri = Uri.fromFile(new File(fielPath));
        LogUtil.info("uri:" + uri);
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_SEND);
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        intent.setType("image/*");
        activity.startActivity(Intent.createChooser(intent, "分享到"));
    }

	public static void showToast(Activity activity,int titleId,int descId) {
		// The layout is inflated with no parent, so its root layout params are not applied; the
		// title and desc TextViews are filled from string resource ids.
		View toast = activity.getLayoutInflater().inflate(R.layout.smart_toast, null);
		((TextView)toast.findViewById(R.id.title)).setText(titleId);
		((TextView)toast.findViewById(R.id.desc)).setText(descId);
		// The Toast uses the application context, and setView replaces the default toast look with
		// the inflated layout.
		Toast toast1 = new Toast(activity.getApplicationContext());
		toast1.setView(toast);
		toast1.setDuration(Toast.LENGTH_LONG);
		toast1.show();
	}
	/**
	 * 先检查主控固件，主控无需升级时再检查nordic固件
	 *  @param c 上下文对象
	 * @param helper 数据库操作类
	 * @return 0 无需升级
	 * @return 1 主控固件需要升级，本地升级文件可用
	 * @return 2 nordic固件需要升级，本地升级文件可用
	 * @return -1 未获取到设备或主控版本信息
	 * @return -2 未获取到设备或nordic版本信息
	 * @return -3 主控固件需要升级，但本地升级文件不可用
	 * @return -4 nordic固件需要升级，但本地升级文件不可用
	 */
	public static int checkDeviceVersion(Context c, DatabaseHelper helper) {
		// Core firmware is checked first, and the nordic check runs only while ret is still 0, so
		// a core upgrade or a core error hides any nordic result. Example: core returns 0 and
		// nordic returns -3, giving -4; if core returns 1, the result is 1 and 2 is never reached.
		int ret = 0;
		int coreVersionCheck = checkCoreVersion(c, helper);
		LogUtil.info("Util.coreVersionCheck=="+coreVersionCheck);
		if (1 == coreVersionCheck) {
			ret = 1;
		} else if (-1 == coreVersionCheck) {
			ret = -1;
		} else if (-3 == coreVersionCheck) {
			ret = -3;
		}
		if(ret == 0){
			// Nordic codes are moved into their own range: 1 becomes 2, -1 becomes -2 and -3
			// becomes -4, while 0 leaves ret at 0.
			int nodicVersionCheck = checkNordicVersion(c, helper);
			LogUtil.info("Util.nodicVersionCheck=="+nodicVersionCheck);
			if (1 == nodicVersionCheck) {
				ret = 2;
			} else if (-1 == nodicVersionCheck) {
				ret = -2;
			} else if (-3 == nodicVersionCheck) {
				ret = -4;
			}
		}
		return ret;
	}

	/**
	 * 检查手环nordic固件是否需要升级
	 *
	 * @param c
	 *            上下文对象
	 * @param helper
	 *            数据库操作类
	 * @return 0 无需升级或渠道不符
	 * @return 1 需要升级，本地升级文件可用
	 * @return -1 未获取到设备或版本信息
	 * @return -3 需要升级，但本地升级文件不可用
	 */
	public static int checkNordicVersion(Context c, DatabaseHelper helper) {
		// ret stays -1 unless every step succeeds. A missing device, an unparsable nordic version,
		// or any exception (such as a non-numeric network value in parseInt) all return -1.
		int ret = -1;
		UpdateManager upgradeManager;
		try {
			BtDevDao devDao = new BtDevDao(c, helper);
			BtDev dev = devDao.queryDevice((User) null);
			if (dev != null) {
				BandVersion bandVersion = VersionManager.parseVersion(dev.getNordicVersion());
				if (bandVersion != null) {
					int nodicVerSelf = bandVersion.versionCode;
					// The network version comes from the netNodicVer record. A missing record or a
					// null value counts as "0", so no upgrade is reported for a non-negative band
					// version.
					Other model = new OtherManager(c, helper).findOther(null, Other.Type.netNodicVer);
					String nodicVerNet = model == null ? "0" : model.getValue();
					LogUtil.info("Util.nodicVersionCheck nordicVer=="
							+ nodicVerSelf + ",netVer==" + nodicVerNet);
					int otaType = Integer.parseInt(nodicVerNet != null ? nodicVerNet
							: "0");
					
					LogUtil.info("Util.nodicVersionCheck nordicVer=="
							+ nodicVerSelf + ",netVer==" + otaType);
					
					// A missing netChannel record defaults the channel to "001". An upgrade is
					// considered only when the channel equals the band's parsed revision;
					// otherwise the result is 0 even if the band is older.
					Other channemModel = new OtherManager(c, helper).findOther(
							null, Other.Type.netChannel);
					String channel = channemModel == null ? "001"
							: channemModel.getValue();
					if (channel.equals(bandVersion.revision)) {
						// Example: band code 3, network value "5" and a matching channel give 1 if
						// UpdateManager reports a valid local file for DeviceMode.fromValue(1),
						// and -3 if not; band code 5 gives 0.
						if (nodicVerSelf < otaType) {// 提示升级
							upgradeManager = new UpdateManager(c, helper);
							boolean vf = upgradeManager
									.isLocalFileValid(DeviceMode.fromValue(1));
							if (vf) {
								ret = 1;
							} else {
								ret = -3;
							}
						}else{//无需升级
							ret = 0;
						}
					} else {//非针对渠道升级，则返回0，并不执行升级操作
						ret = 0;
					}
				} else {// 没有获取到手环自身版本信息
					LogUtil.error("未获取手环主控版本信息");
				}
			}
		} catch (Exception e) {
			LogUtil.error(e.getLocalizedMessage());
		}
		return ret;
	}

	/**
	 * 检查手环主控固件是否需要升级
	 *  @param c 上下文对象
	 * @param helper 数据库操作类
	 * @return 0 无需升级或渠道不符
	 * @return 1 需要升级，本地升级文件可用
	 * @return -1 未获取到设备或版本信息，或检查出错
	 * @return -3 需要升级，但本地升级文件不可用
	 */
	public static int checkCoreVersion(Context c, DatabaseHelper helper) {
		// Same flow as checkNordicVersion, except it reads the device's core version, compares it
		// with the netEf32Ver record, and asks UpdateManager about DeviceMode.fromValue(2); the
		// netChannel comparison is the same.
		int ret = -1;
		UpdateManager upgradeManager;
		BandVersion bandVersion;
		try {
			BtDevDao devDao = new BtDevDao(c, helper);
			BtDev dev = devDao.queryDevice((User) null);
			if (dev != null) {
				// A null parse result skips the comparison and leaves -1.
				bandVersion = VersionManager.parseVersion(dev.getCoreVersion());
				if (bandVersion != null) {
					int coreVerSelf = bandVersion.versionCode;
					Other model = new OtherManager(c, helper).findOther(null, Other.Type.netEf32Ver);
					String coreVerNet = model == null ? "0" : model.getValue();
					LogUtil.info("Util.coreVersionCheck coreVer=="
							+ coreVerSelf + ",netVer==" + coreVerNet);
					// parseInt throws on a non-numeric stored value; the catch below logs it and
					// -1 is returned.
					int otaType = Integer.parseInt(coreVerNet != null ? coreVerNet
							: "0");
					LogUtil.info("Util.coreVersionCheck coreVer=="
							+ coreVerSelf + ",netVer==" + otaType);
					Other channemModel = new OtherManager(c, helper).findOther(
							null, Other.Type.netChannel);
					String channel = channemModel == null ? "001"
							: channemModel.getValue();
					if (channel.equals(bandVersion.revision)) {
						// The comparison is strictly lower, so equal versions return 0. Example:
						// band 7 against network 7 gives 0, while band 6 gives 1 or -3 depending
						// on the local file.
						if (coreVerSelf < otaType) {// 提示升级
							upgradeManager = new UpdateManager(c, helper);
							boolean vf = upgradeManager
									.isLocalFileValid(DeviceMode.fromValue(2));
							if (vf) {
								ret = 1;
							} else {
								ret = -3;
							}
						} else {//无需升级
							ret = 0;
						}
					} else {//非针对渠道升级，则返回0，并不执行升级操作
						ret = 0;
					}
				} else {// 没有获取到手环自身版本信息
					LogUtil.error("未获取手环主控版本信息");
				}
			}
		} catch (Exception e) {
			LogUtil.error(e.getLocalizedMessage());
		}
		return ret;
	}
	/**
	 * Sets the parent's enabled state, then walks its children. TextViews, Button subclasses
	 * included, get setEnabled plus a fixed colour for each state, and nested ViewGroups recurse.
	 * Children that are neither are not changed directly.
	 */
	public static void setEnabledRecursive(ViewGroup parentView, boolean enabled) {  
	    parentView.setEnabled(enabled);  
	  
	    for(int n = 0; n < parentView.getChildCount(); n++) {  
	        View child = parentView.getChildAt(n);  
	  
	        if( child instanceof TextView ) {  
	        	TextView tx = (TextView) child;
	        	tx.setEnabled(enabled);
	        	// The colour is overwritten on every call, replacing whatever text colour the
	        	// layout set.
	        	if(enabled){
	        		tx.setTextColor(Color.rgb(0x4d, 0x4d, 0x4d));
	        	}else{
	        		tx.setTextColor(Color.rgb(0x96, 0x95, 0x96));
	        	}
	        }
	  
	        if( child instanceof ViewGroup ){  
	        	setEnabledRecursive((ViewGroup)child, enabled);  
	        }  
	    }  
	}  
}
