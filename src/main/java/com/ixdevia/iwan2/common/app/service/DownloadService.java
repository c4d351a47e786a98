/*
 * Runs URL downloads in the background and reports their state to the rest of the app by
 * broadcast. Callers use startDownload, which packs URL, target directory, request code and
 * notification flag into the Intent; onStartCommand unpacks them, deletes stale records whose file
 * is gone, and hands a DownloadCallback to the FileDownloader. The callback reaches back into the
 * package-private notificationManager, downloadManager and send*Broadcast members. Every broadcast
 * carries ACTION, the URL, the request code and a DownloadStatus under PARAM_CASE so receivers can
 * tell events apart, and the service stops itself through stopIfIdle.
 */
package com.ixdevia.iwan2.common.app.service;

import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.app.Notification.Builder;

import com.ixdevia.fitband.core.bluetooth.BtUpgradeLogger;
import com.ixdevia.iwan2.R;

import dolphin.tools.util.NetworkUtil;

import java.io.File;
import java.util.HashSet;

import lib.download.engine.core.FileDownloadInfo;
import lib.download.engine.core.FileDownloader;

public class DownloadService extends Service {
	
	public static final String ACTION = DownloadService.class.getName() + ".ACTION";
	NotificationManager notificationManager;
	FileDownloader downloadManager;
	private HashSet<String> pendingUrls = new HashSet<String>();

	@Override
	public void onCreate() {
		super.onCreate();
		this.downloadManager = FileDownloader.getInstance(this);
		// Allows the downloader at most one running task at a time.
		this.downloadManager.setMaxTasks(1);
		notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// A null Intent or no network queues nothing; the service then stops unless a pending URL
		// still has an unfinished record.
		if (intent != null && NetworkUtil.isNetworkAvailable(this) ) {
			// 获取下载链接
			final String url = intent.getStringExtra(PARAM_URL);
			// Tracked so stopIfIdle can check it; being a HashSet, starting the same URL twice
			// keeps a single entry.
			pendingUrls.add(url);
			// 下载后保存文件的目录
			final String dir = intent.getStringExtra(PARAM_DIR);
	
			// 是否显示notification
			final boolean notificationFlag = intent.getBooleanExtra(PARAM_NOTIFICATION_FLAG, false);
	
			final String requestCode = intent.getStringExtra(PARAM_REQUEST_CODE);
			// 检测，如果未完成的下载任务，文件不存在，说明文件已删除，则要重新下载
			FileDownloadInfo dlInfo = this.downloadManager.getDownloadInfo(url);
			// Example: a record with saveDir "d" and fileName "a.apk" where d/a.apk no longer
			// exists is deleted, so the download below starts without that stale record.
			if (dlInfo != null && !new File(dlInfo.saveDir, dlInfo.fileName).exists()) {
				BtUpgradeLogger.log("dlInfo.dirPath = " + dlInfo.saveDir + ", dlInfo.fileName = "
						+ dlInfo.fileName + "\n未完成下载任务文件不存在，重新下载", BtUpgradeLogger.getCallerInfo());
				downloadManager.deleteDownload(url);
			}
			final String progressTitle = this.getString(R.string.t0059);
			final String title = this.getString(R.string.t0062);
			final String errorTitle = this.getString(R.string.t0060);
			final String successTitle = this.getString(R.string.t0061);
			final String cancelTitle = this.getString(R.string.t0063);
			final Builder builder = new Builder(this);
			builder.setSmallIcon(R.drawable.icon);
			
			BtUpgradeLogger.log("dlManager.dlStart", BtUpgradeLogger.getCallerInfo());
			// The DownloadCallback captures the builder, titles and request code for this one URL;
			// its events drive all later notifications and broadcasts.
			downloadManager.download(url, dir, new DownloadCallback(this, notificationFlag, builder, title, url, progressTitle, requestCode, cancelTitle, successTitle, dir, errorTitle));
		} else {
			// 没有网络时，若没有进行中的下载任务则停止服务
			stopIfIdle();
		}
		// Returns the base Service result, so the restart mode is the platform default.
		return super.onStartCommand(intent, flags, startId);
	}

	public static final String PARAM_URL = "PARAM_URL";
	public static final String PARAM_DIR = "PARAM_DIR";
	public static final String PARAM_NOTIFICATION_FLAG = "PARAM_NOTIFICATION_FLAG";
	public static final String PARAM_REQUEST_CODE = "PARAM_REQUEST_CODE";

	/**
	 * Key for the DownloadStatus value that separates complete, progress and failure broadcasts.
	 */
	private static final String PARAM_CASE = "PARAM_CASE";
	public static final String PARAM_FILENAME = "PARAM_FILENAME";
	public static final String PARAM_TOTAL_SIZE = "PARAM_TOTAL_SIZE";
	public static final String PARAM_CURRENT_SIZE = "PARAM_CURRENT_SIZE";
	public static final String PARAM_FILE = "PARAM_FILE";
	public static final String PARAM_STATUS = "PARAM_STATUS";
	public static final String PARAM_ERR_MSG = "PARAM_ERR_MSG";

	void sendFailureBroadcast(String url, String requestCode, int status, String error2) {
		// Checked first so the service can stop when this was the last unfinished download; the
		// broadcast is still sent in this same call.
		this.stopIfIdle(); 
		final Intent intent = new Intent(ACTION);
		intent.putExtra(PARAM_URL, url);
		intent.putExtra(PARAM_REQUEST_CODE, requestCode);
		intent.putExtra(PARAM_STATUS, status);
		intent.putExtra(PARAM_ERR_MSG, error2);
		intent.putExtra(PARAM_CASE, DownloadStatus.failure);
		this.sendBroadcast(intent);
	}

	void sendCompleteBroadcast(String url, String dir, String fileName, File file, String requestCode) {
		this.stopIfIdle(); 
		final Intent intent = new Intent(ACTION);
		intent.putExtra(PARAM_URL, url);
		intent.putExtra(PARAM_DIR, dir);
		intent.putExtra(PARAM_FILENAME, fileName);
		// File is Serializable, so it travels as a Serializable extra.
		intent.putExtra(PARAM_FILE, file);
		intent.putExtra(PARAM_REQUEST_CODE, requestCode);
		intent.putExtra(PARAM_CASE, DownloadStatus.complete);
		this.sendBroadcast(intent);
	}

	void sendProgressBroadcast(String url, int totalLength, int progress, String requestCode) {
		// 发送广播
		final Intent intent = new Intent(ACTION);
		intent.putExtra(PARAM_URL, url);
		intent.putExtra(PARAM_TOTAL_SIZE, totalLength);
		intent.putExtra(PARAM_CURRENT_SIZE, progress);
		intent.putExtra(PARAM_REQUEST_CODE, requestCode);
		intent.putExtra(PARAM_CASE, DownloadStatus.progress);
		this.sendBroadcast(intent);
	}

	/**
	 * Returns at the first pending url whose record has completeSize != totalSize, and skips urls with no record.
	 * With no such url, including an empty set, the service stops itself.
	 */
	final void stopIfIdle() {
		// Holds the set's lock while iterating it.
		synchronized (pendingUrls) {
			for (String url2 : pendingUrls) {
				FileDownloadInfo f = downloadManager.getDownloadInfo(url2);
				if (f == null) {
					continue;
				}
				// Example: completeSize 500 of totalSize 1000 keeps the service running; 1000 of
				// 1000 does not block stopping.
				if (f.completeSize != f.totalSize) {
					return; 
				}
			}
		}
		BtUpgradeLogger.log("结束下载服务", BtUpgradeLogger.getCallerInfo());
		// The explicit Intent targets this class, so this running service instance is stopped.
		this.stopService(new Intent(this, DownloadService.class));
	}

	/**
	 * Extras use the same PARAM_ keys that onStartCommand reads.
	 */
	public static void startDownload(Context context, String url, String filePath, String requestCode, boolean showNotification) {
		Intent i = new Intent(context, DownloadService.class);
		i.putExtra(DownloadService.PARAM_URL, url);
		i.putExtra(DownloadService.PARAM_DIR, filePath);
		i.putExtra(DownloadService.PARAM_NOTIFICATION_FLAG, showNotification);
		i.putExtra(DownloadService.PARAM_REQUEST_CODE, requestCode);
		context.startService(i);
	}

	@Override
	public void onDestroy() {

	}
}
