/*
 * Reads the running package's own version code, version name and label from the PackageManager.
 * Each getter looks up the package by the context's package name and, if that lookup fails, logs
 * the error and returns a fallback: -1, an empty string, or null.
 */
package dolphin.tools.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;

public class AppInfo {
	public static int getVersionCode(Context ctx) {
		int versionCode = -1;
		try {
			PackageManager manager = ctx.getPackageManager();
			PackageInfo info = manager.getPackageInfo(ctx.getPackageName(), 0);
			versionCode = info.versionCode;
		} catch (NameNotFoundException e) {
			LogUtil.error(e.getMessage());
		}
		return versionCode;
	}

	public static String getVersionName(Context ctx) {
		String versionName = "";
		try {
			PackageManager manager = ctx.getPackageManager();
			PackageInfo info = manager.getPackageInfo(ctx.getPackageName(), 0);
			versionName = info.versionName;
		} catch (NameNotFoundException e) {
			LogUtil.error(e.getMessage());
		}
		return versionName;
	}


	public static String getAppName(Context ctx) {
		String appName = null;
		try {
			PackageManager pm = ctx.getPackageManager();
			PackageInfo pInfo = pm.getPackageInfo(ctx.getPackageName(), 0);

			// getApplicationLabel returns a CharSequence, so this cast requires the label to be a
			// String.
			appName = (String) pm.getApplicationLabel(pInfo.applicationInfo);

		} catch (NameNotFoundException e) {
			LogUtil.error(e.getMessage());
		}

		return appName;
	}

}
