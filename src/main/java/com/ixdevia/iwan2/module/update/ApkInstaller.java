/*
 * Offers an app update. showUpdateDialog's confirm button reaches installFromDownloads through
 * InstallClickListener. That method returns at once unless the offered version is newer than the
 * installed one. It then tries existing APKs, first from the app's APK directory and then from
 * DownloadManager records, taking the first whose name contains the app name, whose version code
 * is at least the offered one, and whose package and signatures match this app. If none qualifies,
 * it enqueues a download of the URL, or below API 9 opens the URL in a browser.
 */
package com.ixdevia.iwan2.module.update;

import android.app.AlertDialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.ixdevia.iwan2.R;
import com.ixdevia.iwan2.common.band.StoragePaths;
import dolphin.tools.util.ApkUtil;
import dolphin.tools.util.AppInfo;
import dolphin.tools.util.DownloadUtil;
import dolphin.tools.util.LogUtil;

import java.io.File;
import java.util.Arrays;
import java.util.Collection;

import org.apache.commons.lang3.StringUtils;

public class ApkInstaller {

	public void showUpdateDialog(final Context context, final int version, final String downloadUrl, String detailMessage) {
		AlertDialog dialog = new AlertDialog.Builder(context).create();
		if (dialog.isShowing()) {
			return;
		}
		dialog.show();
		LayoutInflater layoutInflater = LayoutInflater.from(context);
		View view = layoutInflater.inflate(R.layout.e_dialog_update, null);
		dialog.getWindow().setContentView(view);
		dialog.setCanceledOnTouchOutside(false);
		dialog.setOnKeyListener(new DialogKeyListener(dialog));
		Button cancelButton = (Button) view.findViewById(R.id.negative_button);
		Button confirmButton = (Button) view.findViewById(R.id.positive_button);
		TextView tv_detailMessage = (TextView) view.findViewById(R.id.tv_detailMessage);
		// A null detailMessage leaves the layout's own text in place.
		if (detailMessage != null) {
			tv_detailMessage.setText(detailMessage);
		}
		confirmButton.setOnClickListener(new InstallClickListener(this, dialog, context, version, downloadUrl));
		cancelButton.setOnClickListener(new DismissClickListener(dialog));
	}

	// Installs an already downloaded APK if one is new enough, otherwise starts the download.
	public void installFromDownloads(final Context context, final int version, final String downloadUrl) {

		final String appName = AppInfo.getAppName(context);
		final int currentVersion = AppInfo.getVersionCode(context);
		// Offering version 12 while 12 is installed returns at once; only strictly newer versions
		// go on.
		if (version <= currentVersion) {
			return;
		}

		boolean installed = false;
		File downloadsDir = new File(StoragePaths.getApkDir(context));

		Collection<File> files = null;
		if (downloadsDir != null && downloadsDir.exists()) {
			// Lists only the top level of the directory, and the null extension array means every
			// file is listed.
			files = org.apache.commons.io.FileUtils.listFiles(downloadsDir, (String[]) null, false);
		}

		if (files != null && downloadsDir.exists()) {
			for (File file : files) {
				installed = installIfNewer(context, version, file.getAbsolutePath(), appName);
				if (installed) {
					return;
				}
			}
		}

		// DownloadManager exists from API 9, hence the check; the unfiltered query returns every
		// download record the manager gives this app.
		if (!installed && 9 <= android.os.Build.VERSION.SDK_INT) {
			DownloadManager.Query query = new DownloadManager.Query();
			DownloadManager downloadManager = DownloadUtil.getDownloadManager(context);
			Cursor cursor = downloadManager.query(query);
			if (cursor != null) {
				while (cursor.moveToNext()) {
					int columnIndex = cursor.getColumnIndex(DownloadManager.COLUMN_LOCAL_FILENAME);
					String filename = cursor.getString(columnIndex);
					// Records without a local file name cannot be checked and are skipped.
					if (StringUtils.isBlank(filename)) {
						continue;
					}
					installed = installIfNewer(context, version, filename, appName);
					if (installed) {
						return;
					}
				}
			} else {
				LogUtil.info("no download record");
			}
		}

		if (!installed) {
			if (9 <= android.os.Build.VERSION.SDK_INT) {
				DownloadUtil.enqueueDownload(context, downloadUrl);
			} else {
				// Before API 9 the URL is handed to whichever activity handles ACTION_VIEW for it.
				Uri browserUri = Uri.parse(downloadUrl);
				Intent intent = new Intent(Intent.ACTION_VIEW, browserUri);
				context.startActivity(intent);
			}
		}
	}

	private static boolean installIfNewer(Context context, int version, String filename, String appName) {
		// A substring match on the whole path: the app name may appear anywhere in it. An offered
		// version of 12 then accepts an archive with versionCode 12 or 13 but rejects 11.
		if (filename.contains(appName)) {
			PackageInfo packageInfo = ApkUtil.getArchiveInfo(context, filename);
			if (packageInfo != null && version <= packageInfo.versionCode && isSameAppAndSigner(context, filename)) {
				File file = new File(filename);
				ApkUtil.install(context, file);
				return true;
			}
		}
		return false;
	}

	private static boolean isSameAppAndSigner(Context context, String filename) {
		PackageManager packageManager = context.getPackageManager();
		try {
			PackageInfo archiveInfo = packageManager.getPackageArchiveInfo(filename, PackageManager.GET_SIGNATURES);
			// Rejects archives that cannot be read, carry no signatures, or belong to another
			// package.
			if (archiveInfo == null || archiveInfo.signatures == null || archiveInfo.signatures.length == 0
					|| !context.getPackageName().equals(archiveInfo.packageName)) {
				return false;
			}
			PackageInfo ownInfo = packageManager.getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
			// Arrays.equals compares element by element in order, so the signers and their order
			// must both match.
			return ownInfo.signatures != null && Arrays.equals(archiveInfo.signatures, ownInfo.signatures);
		} catch (PackageManager.NameNotFoundException ex) {
			return false;
		}
	}

}
