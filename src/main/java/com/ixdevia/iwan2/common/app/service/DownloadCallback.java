/*
 * Receives the events of one download and mirrors them into an optional status-bar notification
 * and into broadcasts sent through DownloadService. onStart records the content length and file
 * name, which later progress and completion events reuse. Every notification update reuses the
 * same Builder and the id url.hashCode(), so each event replaces that URL's previous notification
 * instead of adding another. onStop asks the service to stop when idle directly; success,
 * completion and failure reach stopIfIdle through the send*Broadcast methods.
 */
package com.ixdevia.iwan2.common.app.service;

import android.app.Notification.Builder;

import com.ixdevia.fitband.core.bluetooth.BtUpgradeLogger;

import java.io.File;

import lib.download.engine.listener.FileDownloadListener;

class DownloadCallback extends FileDownloadListener {
	final DownloadService service;
	final boolean showNotification;
	final Builder builder;
	final String title;
	final String url;
	final String progressTitle;
	final String requestCode;
	final String cancelTitle;
	final String successTitle;
	final String dir;
	final String errorTitle;
	/**
	 * Zero until onStart runs; onProgress reports it as the total both in the notification bar and
	 * in the progress broadcast.
	 */
	int totalLength;
	String fileName;

	DownloadCallback(DownloadService service, boolean showNotification,
			Builder builder, String title, String url, String progressTitle,
			String requestCode, String cancelTitle, String successTitle,
			String dir, String errorTitle) {
		this.service = service;
		this.showNotification = showNotification;
		this.builder = builder;
		this.title = title;
		this.url = url;
		this.progressTitle = progressTitle;
		this.requestCode = requestCode;
		this.cancelTitle = cancelTitle;
		this.successTitle = successTitle;
		this.dir = dir;
		this.errorTitle = errorTitle;
	}

	@Override
	public void onStart(String fName, String url, int contentLength) {
		BtUpgradeLogger.log("开始下载 fileName = " + fName + " ; fileLength = " + contentLength,
				BtUpgradeLogger.getCallerInfo());

		totalLength = contentLength;
		fileName = fName;
		// 显示notification
		if (showNotification) {
			builder.setContentTitle(title);
			builder.setContentInfo(fName);
			builder.setProgress(contentLength, 0, false);
			// The id is derived from the URL, so concurrent downloads of different URLs get
			// separate notifications.
			service.notificationManager.notify(this.url.hashCode(), builder.build());
		}
	}

	@Override
	public void onProgress(int progress) {
		BtUpgradeLogger.log("download progress = " + progress, BtUpgradeLogger.getCallerInfo());

		// 更新notification
		if (showNotification) {
			builder.setContentTitle(progressTitle);
			builder.setProgress(totalLength, progress, false);
			service.notificationManager.notify(url.hashCode(), builder.build());
		}
		// 发送广播
		service.sendProgressBroadcast(url, totalLength, progress, requestCode);
	}

	@Override
	public void onStop(int statusCode) {
		BtUpgradeLogger.log("停止下载", BtUpgradeLogger.getCallerInfo());
		// 取消下载，更新notification
		if (showNotification) {
			builder.setContentTitle(cancelTitle);
			service.notificationManager.notify(url.hashCode(), builder.build());
		}

		service.stopIfIdle();
	}

	@Override
	public void onSuccess(File file) {
		BtUpgradeLogger.log("下载成功", BtUpgradeLogger.getCallerInfo());
		// 下载完成，更新notification
		if (showNotification) {
			builder.setContentTitle(successTitle);
			service.notificationManager.notify(url.hashCode(), builder.build());
		}
		// 发送广播
		service.sendCompleteBroadcast(url, dir, fileName, file,
				requestCode);
	}
	
	@Override
	public void onComplete(File dlFile) {
		// Reports the existing file without touching the notification; fileName is whatever
		// onStart stored, and is still null if onStart never ran for this callback.
		BtUpgradeLogger.log("文件已存在 file = " + dlFile.getName(), BtUpgradeLogger.getCallerInfo());
		// 发送广播
		service.sendCompleteBroadcast(url, dir, fileName, dlFile,
				requestCode);
	}

	@Override
	public void onError(int statusCode, String error) {
		// 下载失败，更新notification
		if (showNotification) {
			builder.setContentTitle(errorTitle);
			service.notificationManager.notify(url.hashCode(), builder.build());
		}
		// Drops the download record before broadcasting, so the stopIfIdle call inside
		// sendFailureBroadcast finds no record for this URL and skips it.
		service.downloadManager.deleteDownload(url);
		BtUpgradeLogger.log("下载失败 status = " + statusCode + " ; error = " + error,
				BtUpgradeLogger.getCallerInfo());
		// 发送广播
		service.sendFailureBroadcast(url, requestCode, statusCode, error);
	}
}
