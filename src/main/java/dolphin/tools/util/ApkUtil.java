/*
 * Two static wrappers over the platform: reading package info from an apk path, and starting a
 * view intent that installs an apk file.
 */
package dolphin.tools.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;

import java.io.File;

public class ApkUtil {

	/**
	 * Package info of an apk file, or null when the file is not a readable apk.
	 */
	public static PackageInfo getArchiveInfo(Context context, String path) {
		// Flags 0 asks for the basic package fields and none of the optional ones.
		return context.getPackageManager().getPackageArchiveInfo(path, 0);
	}

	/**
	 * Hands the apk to the system installer.
	 */
	public static void install(Context context, File file) {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
		// NEW_TASK lets a context that is not an Activity start the installer.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}
}
