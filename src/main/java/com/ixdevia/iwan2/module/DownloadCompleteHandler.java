/*
 * Reacts to a finished DownloadManager download of an app package. A null file means the system
 * download failed, so the requested URI is opened with ACTION_VIEW for another app to fetch.
 * Otherwise, when storage is mounted, the package is copied to the app's external APK directory,
 * the DownloadManager entry is removed, and the copy is installed.
 */
package com.ixdevia.iwan2.module;

import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;

import com.ixdevia.iwan2.R;
import com.ixdevia.iwan2.common.band.StoragePaths;

import dolphin.tools.common.download.DownloadCompleteReceiver;
import dolphin.tools.util.ApkUtil;
import dolphin.tools.util.DownloadUtil;
import dolphin.tools.util.LogUtil;
import dolphin.tools.util.StorageUtil;
import dolphin.tools.util.ToastUtil;

import java.io.File;
import java.io.IOException;

class DownloadCompleteHandler extends DownloadCompleteReceiver {

    private final SummaryFragment owner;

    DownloadCompleteHandler(final SummaryFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onDownloadFileReady(Context context, long downloadId, File downloadFile) {
        if (downloadFile == null) {
            //系统下载器下载失败，使用浏览器进行下载升级
            DownloadManager downloadManager = DownloadUtil.getDownloadManager(context);
            // The download is looked up again by its id to recover the URI it was requested from.
            DownloadManager.Query query = new DownloadManager.Query();
            query.setFilterById(downloadId);
            Cursor cursor = downloadManager.query(query);
            if (cursor == null) {
                ToastUtil.showShortToast(context, this.owner.getString(R.string.sync_failed));
                LogUtil.info("下载文件失败");
            } else {//浏览器下载
                LogUtil.info("系统下载器下载失败，使用浏览器下载");
                // An empty cursor does nothing: no toast and no intent.
                if (cursor.moveToFirst()) {
                    // The "uri" column holds the requested remote address, not a local file.
                    int fileIndex = cursor.getColumnIndex("uri");
                    String uriStr = cursor.getString(fileIndex);
                    LogUtil.info("donload uriStr=" + uriStr);
                    Uri fileUri = Uri.parse(uriStr);
                    Intent intent = new Intent(Intent.ACTION_VIEW, fileUri);
                    owner.startActivity(intent);
                }
            }
        } else {
            //sd卡不可用则不复制apk，直接执行安装
            if (StorageUtil.isExternalStorageMounted()) {
                //文件存入SD卡
                File sdApkDir = new File(StoragePaths.getApkDir(context));
                // If the directory cannot be created, result stays false and the original
                // downloaded file is installed unchanged.
                boolean result = sdApkDir.exists();
                if (result == false) {
                    result = sdApkDir.mkdirs();
                    LogUtil.info("创建文件夹=" + result);
                }
                if (result == true) {
                    try {
                        File sdApkFile = new File(sdApkDir, downloadFile.getName());
                        // An older file with the same name is deleted first so the copy replaces
                        // it.
                        if (sdApkFile.exists()) {
                            org.apache.commons.io.FileUtils.deleteQuietly(sdApkFile);
                        }
                        org.apache.commons.io.FileUtils.copyFileToDirectory(downloadFile, sdApkDir);
                    } catch (IOException e) {
                        // When the copy fails, the downloaded file is installed directly and the
                        // DownloadManager entry is kept, because removing it would delete the file
                        // being installed.
                        e.printStackTrace();
                        ApkUtil.install(context, downloadFile);
                        return;
                    }
                    //删除下载管理器中的缓存文件
                    DownloadManager downloadManager = DownloadUtil.getDownloadManager(context);
                    // Removal comes only after a successful copy, because it deletes
                    // DownloadManager's own file; downloadFile then points at the copy, so the
                    // copy is what gets installed.
                    LogUtil.info("删除缓存文件=" + downloadManager.remove(downloadId));
                    downloadFile = new File(sdApkDir, downloadFile.getName());
                }
            }
            ApkUtil.install(context, downloadFile);
        }
    }
}
