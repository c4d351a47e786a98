/*
 * Helpers for the upgrade download: checking that external storage is mounted, taking the APK base
 * name from a URL, choosing a download directory and deleting files.
 */
package com.ixdevia.iwan2.module.upgrade;

import android.content.Context;
import android.os.Environment;
import android.util.Log;

import com.ixdevia.iwan2.common.band.StoragePaths;

import java.io.File;

public class FileUtil {
	private static String SECURE_DIR_PATH = "/mnt/sdcard/.android_secure";
	public static String ZIP_MIME_TYPE = "application/zip";
	public static int STATE_IDLE = 0;
	public static int STATE_ACTIVE = 1;

	/**
	 * Check sdcard existing.
	 * 
	 * @return sdcard existing return true, otherwise false.
	 */
	public static boolean isSdCardMounted() {
		final String status = Environment.getExternalStorageState();
		// Any state other than MEDIA_MOUNTED, read-only included, counts as not mounted.
		return status.equals(Environment.MEDIA_MOUNTED);
	}

	/**
	 * Returns the text between the last "/" and the last ".apk". For example, "dl/app-2.apk" gives
	 * "app-2". If either marker is missing, or ".apk" comes before the last slash, it returns "".
	 */
	public static String getApkName(String apkURL) {
		int apkNameStartIndex = apkURL.lastIndexOf("/");
		int apkNameEndIndex = apkURL.lastIndexOf(".apk");
		String apkName = "";
		if (apkNameStartIndex >= 0 && apkNameEndIndex >= 0
				&& apkNameEndIndex > apkNameStartIndex) {
			apkName = apkURL.substring(apkNameStartIndex + 1, apkNameEndIndex);
		}
		return apkName;
	}

	/**
	 * With external storage mounted, the path comes from StoragePaths. Otherwise it points into
	 * the app's private data directory. Both results end with "/".
	 */
	public static String getDownloadDir(Context context) {
		if (isSdCardMounted()) {
			return StoragePaths.getDownloadDir(context) + "/";
		} else {
			return "" + Environment.getDataDirectory().getAbsolutePath()
					+ "/data/" + context.getPackageName() + "/ds_download/";
		}
	}

	/**
	 * Returns false both when the file does not exist and when deletion fails.
	 */
	public static boolean deleteFile(String filePath) {
		File file = new File(filePath);
		if (file.exists()) {
			Log.d("Util", "delete file");
			return file.delete();
		}
		return false;
	}
}
