/*
 * Handles a finished download for HomeFragment. A null file means the system download manager
 * failed, so the download's original URI is looked up by id and handed to an ACTION_VIEW intent to
 * fetch it another way. A ready file is copied into the app's APK folder when external storage is
 * mounted, its download record is removed, and the copy is opened. Otherwise the file is opened
 * where it lies.
 */
package com.ixdevia.iwan2.module.main;

import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;

import com.ixdevia.fitband.android.commons.log.FileLogger;
import com.ixdevia.iwan2.R;
import com.ixdevia.iwan2.common.band.StoragePaths;
import dolphin.tools.common.download.DownloadCompleteReceiver;
import dolphin.tools.util.DownloadUtil;
import dolphin.tools.util.FileOpener;
import dolphin.tools.util.StorageUtil;
import dolphin.tools.util.ToastUtil;

import java.io.File;
import java.io.IOException;

class DownloadCallback extends DownloadCompleteReceiver {
    final HomeFragment fragment;

    DownloadCallback(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onDownloadFileReady(Context context, long downloadId, File downFile) {
        if(null == downFile) {
            // 系统下载器下载失败
            DownloadManager downMan = DownloadUtil.getDownloadManager(context);
            DownloadManager.Query query = new DownloadManager.Query();
            query.setFilterById(downloadId);
            Cursor cursor = downMan.query(query);
            // With no cursor there is no URI to retry, so the user only gets a failure toast.
            if (cursor == null) {
                ToastUtil.showShortToast(context, fragment.getString(R.string.apk_download_failed));
                FileLogger.info("下载文件失败");
            } else {
                // 使用浏览器重新下载
                FileLogger.info("系统下载器下载失败，使用浏览器下载");
                // An empty result, such as an id the manager no longer knows, skips the retry
                // without any message.
                if(cursor.moveToFirst()) {
                    String uriStr = cursor.getString(cursor.getColumnIndex(DownloadManager.COLUMN_URI));
                    FileLogger.info("donload uriStr=" +uriStr);
                    Uri uri = Uri.parse(uriStr);
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    fragment.startActivity(intent);
                }
            }

        } else {

            if(StorageUtil.isExternalStorageMounted()) {
                File backupFolder = new File(StoragePaths.getApkDir(context));
                boolean folderExist = backupFolder.exists();
                if(!folderExist) {
                    folderExist = backupFolder.mkdirs();
                    FileLogger.info("创建文件夹="+folderExist);
                }
                if(folderExist) {
                    try {
                        File tiFile = new File(backupFolder, downFile.getName());
                        // A same-named file left from an earlier download is deleted first so the
                        // copy replaces it.
                        if(tiFile.exists()) {
                           org.apache.commons.io.FileUtils.deleteQuietly(tiFile);
                        }
                        org.apache.commons.io.FileUtils.copyFileToDirectory(downFile, backupFolder);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    // The record is removed only after the copy, because DownloadManager.remove
                    // also deletes the downloaded file; the logged value is the number of
                    // downloads removed.
                    FileLogger.info("删除缓存文件="+DownloadUtil.getDownloadManager(context).remove(downloadId));
                    // From here on, the copy in the APK folder is the file that gets opened.
                    downFile = new File(backupFolder, downFile.getName());
                }
            }
            FileOpener.openFile(context, downFile);
        }
    }
}
