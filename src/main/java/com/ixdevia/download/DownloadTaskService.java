/*
 * Runs file downloads requested through intents and reports progress, completion or failure as
 * local broadcasts on ACTION_DOWNLOAD_EVENT. onHandleIntent reads the URL, directory, request
 * code, notification options and extra from the intent. It then hands the download to the
 * FileDownloader together with a DownloadCallback. That callback drives the notification and calls
 * back into the send*Broadcast methods; the failure and complete broadcasts first run
 * stopServiceIfIdle. activeUrls records each URL whose download was started here, and
 * stopServiceIfIdle compares that set against the engine's progress records.
 */
package com.ixdevia.download;

import android.app.IntentService;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.IBinder;
import android.app.Notification;
import android.support.v4.content.LocalBroadcastManager;

import com.ixdevia.fitband.logging.DebugLog;

import java.io.File;
import java.io.Serializable;
import java.util.HashSet;
import java.util.Iterator;

import lib.download.engine.core.FileDownloadInfo;
import lib.download.engine.core.FileDownloader;

public class DownloadTaskService extends IntentService {

    /**
     * 下载事件广播
     */
    public static final String ACTION_DOWNLOAD_EVENT = DownloadTaskService.class.getName() + ".ACTION";

    /**
     * 下载器
     */
    FileDownloader downloadManager;

    /**
     * 通知栏管理类
     */
    NotificationManager notificationManager;

    /**
     * IntentService needs a worker thread name, and the class name is used.
     */
    public DownloadTaskService() {
        super(DownloadTaskService.class.getName());
    }

    @Override
    public void onCreate() {
        super.onCreate();
        //下载器单例在此初始化
        downloadManager = FileDownloader.getInstance(this);
        // Set here, before any intent is handled, so downloadManager and notificationManager exist
        // when onHandleIntent and DownloadCallback use them; the engine's task limit is set to 1.
        downloadManager.setMaxTasks(1);
        notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
    }

    /**
     * Returns false when the context is null or there is no active network; otherwise the active
     * network's isAvailable() decides.
     */
    private boolean isNetworkAvailable(Context context) {
        if (context == null) return false;
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        if (netInfo != null) {
            return netInfo.isAvailable();
        }
        return false;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // IntentService queues the intent for onHandleIntent on its worker thread; the return
        // value below replaces its default restart mode.
        super.onStartCommand(intent, flags, startId);
        //一旦系统在执行完onStartCommand后服务被异常kill掉，系统会自动重启该服务，并将Intent的值传入。
        return START_REDELIVER_INTENT;
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // These PARAM_* keys match the ones the broadcasts send back, so callers can match replies
        // by URL and request code.
        String url = intent.getStringExtra("PARAM_URL");//下载地址
        String requestCode = intent.getStringExtra("PARAM_REQUEST_CODE");//请求码，用来区分多个Request
        // Without a network nothing is tracked or started; the else branch reports failure at
        // once.
        if (isNetworkAvailable(this)) {
            //记录激活的下载任务
            activeUrls.add(url);

            //执行下载
            String downloadDir = intent.getStringExtra("PARAM_DIR");
            boolean showNotification = intent.getBooleanExtra("PARAM_NOTIFICATION_FLAG", false);
            Serializable ext = intent.getSerializableExtra("PARAM_EXT");

            // If the engine holds a record for this URL but the file is gone from disk, the record
            // is deleted so the engine keeps no entry pointing at a missing file.
            FileDownloadInfo fileDownloadInfo = downloadManager.getDownloadInfo(url);
            if (fileDownloadInfo != null) {
                File tmpFile = new File(fileDownloadInfo.saveDir, fileDownloadInfo.fileName);
                if (!tmpFile.exists()) {
                    downloadManager.deleteDownload(url);//删除已不存在的资源
                }
            }

            //通知栏标题
            NotificationStrings ns = (NotificationStrings) intent.getSerializableExtra("PARAM_SHOWS");
            // The built-in string and icon ids are defaults; each non-null NotificationStrings
            // field replaces one of them.
            int dt = R$string.downloading;
            int df = R$string.download_failure;
            int ds = R$string.download_start;
            int dss = R$string.download_success;
            int dst = R$string.download_stop;
            int ic = R$drawable.download_icon;
            if (ns != null) {
                if (ns.downloadingTitle != null) dt = ns.downloadingTitle;
                if (ns.failureTitle != null) df = ns.failureTitle;
                if (ns.startTitle != null) ds = ns.startTitle;
                if (ns.successTitle != null) dss = ns.successTitle;
                if (ns.stopTitle != null) dst = ns.stopTitle;
                if (ns.icon != null) ic = ns.icon;
            }
            // The ids are resolved against this service's resources, and getString throws if an id
            // is not found there.
            String downloadingStr = getString(dt);
            String startStr = getString(ds);
            String issucessStr = getString(dss);
            String failureStr = getString(df);
            String stopStr = getString(dst);

            // Each request gets a new builder, so its notification keeps its own title and
            // progress.
            Notification.Builder builder = new Notification.Builder(this);//自定义下载通知栏
            builder.setSmallIcon(ic);

            DebugLog.infoWithCaller(DebugLog.getCallerInfo(),"dlManager.dlStart");
            // Argument order matters: startStr becomes the callback's title and downloadingStr its
            // progressTitle, and downloadDir serves as both save directory and broadcast
            // directory.
            downloadManager.download(url, downloadDir, new DownloadCallback(this, showNotification, builder, startStr, url, downloadingStr, requestCode,
                    stopStr, issucessStr, downloadDir, ext, failureStr));

        } else {
            //没有网络连接时直接广播通知调用者
            stopServiceIfIdle();
            // Reports status 138 with a fixed message; this URL was never added to activeUrls.
            sendFailureBroadcast(url, requestCode, 138, "No network connection");
        }
    }

    /**
     * Checks idleness before broadcasting; receivers read PARAM_STATUS and PARAM_ERR_MSG, with
     * PARAM_CASE set to failure.
     */
    void sendFailureBroadcast(String url, String requestCode, int status, String error) {
        stopServiceIfIdle();
        Intent it = new Intent(ACTION_DOWNLOAD_EVENT);
        it.putExtra("PARAM_URL", url);
        it.putExtra("PARAM_REQUEST_CODE", requestCode);
        it.putExtra("PARAM_STATUS", status);
        it.putExtra("PARAM_ERR_MSG", error);
        it.putExtra("PARAM_CASE", DownloadEvent.failure);
        //发送广播
        LocalBroadcastManager.getInstance(this).sendBroadcast(it);
    }

    /**
     * Returns the directory, the downloaded file and the caller's extra alongside the URL and
     * request code, after the idle check.
     */
    final void sendCompleteBroadcast(String url, String downloadDir, File downloadFile, String requestCode, Serializable ext) {
        stopServiceIfIdle();
        //广播完成
        Intent it = new Intent(ACTION_DOWNLOAD_EVENT);
        it.putExtra("PARAM_URL", url);
        it.putExtra("PARAM_DIR", downloadDir);
        it.putExtra("PARAM_FILE", downloadFile);
        it.putExtra("PARAM_REQUEST_CODE", requestCode);
        it.putExtra("PARAM_EXT", ext);
        it.putExtra("PARAM_CASE", DownloadEvent.complete);
        //发送广播
        LocalBroadcastManager.getInstance(this).sendBroadcast(it);
    }

    /**
     * 执行下载进度
     *
     * @param url
     * @param totalSize
     * @param currentSize
     */
    void sendProgressBroadcast(String url, int totalSize, int currentSize, String requestCode) {
        //通知调用者进度
        Intent it = new Intent(ACTION_DOWNLOAD_EVENT);
        // Unlike the failure and complete broadcasts, progress does not check idleness.
        it.putExtra("PARAM_URL", url);
        it.putExtra("PARAM_TOTAL_SIZE", totalSize);
        it.putExtra("PARAM_CURRENT_SIZE", currentSize);
        it.putExtra("PARAM_REQUEST_CODE", requestCode);
        it.putExtra("PARAM_CASE", DownloadEvent.progress);
        //发送广播
        LocalBroadcastManager.getInstance(this).sendBroadcast(it);
    }

    /**
     * 下载任务记录
     */
    private HashSet<String> activeUrls = new HashSet<String>();

    /**
     * 任务完成/失败 时调用
     */
    final void stopServiceIfIdle() {
        //检查 如果没有下载任务则注销服务
        boolean isAllDone = true;
        // Locks the set while iterating over it.
        synchronized (activeUrls) {
            //无下载会话任务则退出服务
            Iterator<String> it = this.activeUrls.iterator();
            while (it.hasNext()) {
                String key = it.next();
                FileDownloadInfo df = downloadManager.getDownloadInfo(key);
                // A URL counts as unfinished only when the engine still has its record and
                // completeSize differs from totalSize. A missing record counts as done, so an
                // empty set lets the service stop.
                if (df != null && df.completeSize != df.totalSize) {
                    isAllDone = false;
                    break;
                }
            }
        }
        if(isAllDone){
            DebugLog.infoWithCaller(DebugLog.getCallerInfo(),"结束下载服务");
            stopService(new Intent(this, DownloadTaskService.class));
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Started-only service: binding returns null, so clients talk to it through intents and
        // broadcasts.
        return null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
