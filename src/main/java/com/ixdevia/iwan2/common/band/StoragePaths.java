/*
 * Resolves an app folder at the external storage root, plus its apk and download subfolders, and
 * creates each directory on demand. The folder name is the app name from AppInfo, or the
 * app_name_short resource when that is null. Creation failures are printed and ignored, so a
 * returned path may not exist. The subfolder getters call getStorageDir first, which creates the
 * parent folder.
 */
package com.ixdevia.iwan2.common.band;

import android.content.Context;
import android.os.Environment;

import com.ixdevia.iwan2.R;

import dolphin.tools.util.AppInfo;

import java.io.File;
import java.io.IOException;

public class StoragePaths {
  public static String getApkDir(Context context) {
    String dir = getStorageDir(context);
    String absApkDir = dir + "/" + "apk";

    File f = new File(absApkDir);
    // forceMkdir also creates any missing parent directories.
    if (!f.exists()) {
      try {
        org.apache.commons.io.FileUtils.forceMkdir(f);
      } catch (IOException e) {
        e.printStackTrace();
      }
    }

    return absApkDir;
  }

  public static String getDownloadDir(Context context) {
    String dir = getStorageDir(context);
    String absDownloadDir = dir + "/" + "download";

    File f = new File(absDownloadDir);
    if (!f.exists()) {
      try {
        org.apache.commons.io.FileUtils.forceMkdir(f);
      } catch (IOException e) {
        e.printStackTrace();
      }
    }

    return absDownloadDir;
  }

  public static String getStorageDir(Context context) {
    String appName = AppInfo.getAppName(context);
    String absDir = Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + (
        appName == null ? context.getResources().getString(R.string.app_name_short) : appName);

    File f = new File(absDir);
    if (!f.exists()) {
      try {
        org.apache.commons.io.FileUtils.forceMkdir(f);
      } catch (IOException e) {
        e.printStackTrace();
      }
    }

    return absDir;
  }
}
