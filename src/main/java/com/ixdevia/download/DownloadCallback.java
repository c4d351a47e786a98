/*
 * Turns download engine events for one URL into notification updates and into broadcasts sent
 * through DownloadTaskService. The service builds one callback per request with resolved titles,
 * the request code and the caller's extra. When showNotification is set, every event updates the
 * same notification, keyed by url.hashCode(). onStart must run before onProgress because it sets
 * fileLength, the progress maximum. Stop, success, completion and error each hand control back to
 * the service, which then checks whether it can stop.
 */
package com.ixdevia.download;

import android.app.Notification;

import com.ixdevia.fitband.logging.DebugLog;

import java.io.File;
import java.io.Serializable;

import lib.download.engine.listener.FileDownloadListener;

class DownloadCallback extends FileDownloadListener {
    /**
     * Owning service; its notificationManager, downloadManager and broadcast helpers are used
     * directly, so its onCreate must already have run.
     */
    final DownloadTaskService service;

    /**
     * title is the start text and progressTitle the downloading text; the service passes them in
     * that order, so swapping arguments would swap the shown titles.
     */
    DownloadCallback(DownloadTaskService service, boolean showNotification, Notification.Builder notificationBuilder, String title, String url,
                     String progressTitle, String requestCode, String stopTitle, String successTitle, String saveDir, Serializable extra, String failureTitle) {
        super();
        this.service = service;
        this.showNotification = showNotification;
        this.notificationBuilder = notificationBuilder;
        this.title = title;
        this.url = url;
        this.progressTitle = progressTitle;
        this.requestCode = requestCode;
        this.stopTitle = stopTitle;
        this.successTitle = successTitle;
        this.saveDir = saveDir;
        this.extra = extra;
        this.failureTitle = failureTitle;

    }

    /**
     * Total size reported by onStart; it stays 0 until then, so progress arriving earlier shows a
     * zero maximum.
     */
    int fileLength;
    final boolean showNotification;
    /**
     * Shared across all events, so each notify call rebuilds the one notification with the latest
     * title and progress.
     */
    final Notification.Builder notificationBuilder;
    final String title;
    final String url;
    final String progressTitle;
    final String requestCode;
    final String stopTitle;
    final String successTitle;
    final String saveDir;
    final Serializable extra;
    final String failureTitle;

    /**
     * 下载开始
     *
     * @param fileName 下载的文件名
     * @param taskName
     * @param length   整个文件的长度
     */
    @Override
    public void onStart(String fileName, String taskName, int length) {
        DebugLog.infoWithCaller(DebugLog.getCallerInfo(), "开始下载 fileName = " + fileName + " ; fileLength = " + length);
        fileLength = length;
        if (showNotification) {
            notificationBuilder.setContentTitle(title);
            notificationBuilder.setContentInfo(fileName);
            // Starts the bar at 0 out of length; false makes it a determinate bar.
            notificationBuilder.setProgress(length, 0, false);
            // url.hashCode() is the notification id, so later events replace this notification
            // instead of adding new ones, and two URLs with equal hashes would share one.
            service.notificationManager.notify(this.url.hashCode(), notificationBuilder.build());
        }
    }

    /**
     * 进度
     *
     * @param completeSize
     */
    @Override
    public void onProgress(int completeSize) {
        DebugLog.infoWithCaller(DebugLog.getCallerInfo(), "Download progress = " + completeSize);
        if (showNotification) {
            notificationBuilder.setContentTitle(progressTitle);
            notificationBuilder.setProgress(fileLength, completeSize, false);
            service.notificationManager.notify(url.hashCode(), notificationBuilder.build());
        }
        // Sent even when notifications are off, with fileLength from onStart as the total.
        service.sendProgressBroadcast(url, fileLength, completeSize, requestCode);
    }

    @Override
    public void onStop(int currentProgress) {
        DebugLog.infoWithCaller(DebugLog.getCallerInfo(), "停止下载");
        if (showNotification) {
            notificationBuilder.setContentTitle(stopTitle);
            service.notificationManager.notify(url.hashCode(), notificationBuilder.build());
        }
        // Stopping sends no broadcast; the service only checks whether any tracked URL is still
        // unfinished.
        service.stopServiceIfIdle();
    }

    /**
     * 下载成功
     *
     * @param downloadFile
     */
    @Override
    public void onSuccess(File downloadFile) {
        DebugLog.infoWithCaller(DebugLog.getCallerInfo(), "下载成功");
        if (showNotification) {
            notificationBuilder.setContentTitle(successTitle);
            service.notificationManager.notify(url.hashCode(), notificationBuilder.build());
        }
        // The complete broadcast carries saveDir, the file and the caller's extra back to the
        // requester; it also runs the service's idle check.
        service.sendCompleteBroadcast(url, saveDir, downloadFile, requestCode, extra);
    }

    @Override
    public void onComplete(File f) {
        // Sends the same complete broadcast as onSuccess but leaves the notification untouched.
        service.sendCompleteBroadcast(url, saveDir, f, requestCode, extra);
    }

    @Override
    public void onError(int errorCode, String message) {
        if (showNotification) {
            notificationBuilder.setContentTitle(failureTitle);
            service.notificationManager.notify(url.hashCode(), notificationBuilder.build());
        }
        // Clears the engine's record and task for this URL before broadcasting; the failure
        // broadcast then runs the service's idle check.
        service.downloadManager.deleteDownload(url);
        service.downloadManager.removeTask(url);
        DebugLog.infoWithCaller(DebugLog.getCallerInfo(), "下载失败 status = " + errorCode + " ; error = " + message);
        service.sendFailureBroadcast(url, requestCode, errorCode, message);
    }
}
