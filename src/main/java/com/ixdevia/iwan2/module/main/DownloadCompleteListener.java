/*
 * Handles a finished system download. On failure it reopens the original link with an ACTION_VIEW
 * intent so that another app can fetch it; on success it relocates the file into the app's APK
 * folder and then hands it to the installer.
 */
package com.ixdevia.iwan2.module.main;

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

/**
 * 接收下载完成的通知
 *
 */
class DownloadCompleteListener extends DownloadCompleteReceiver {
    final WebFragment fragment;

    DownloadCompleteListener(WebFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onDownloadFileReady(Context context, long id, File file) {
        // A null file means the download manager produced no file; the entry is looked up by id
        // only to recover the link it was fetching.
        if (file == null) {
            // 用系统下载器下载失败，使用浏览器下载
            DownloadManager downloadManager = DownloadUtil.getDownloadManager(context);

            DownloadManager.Query query = new DownloadManager.Query();
            query.setFilterById(id);
            Cursor cursor = downloadManager.query(query);

            if (cursor == null) {
                // With no cursor there is no link to retry, so the user only sees a failure toast.
                ToastUtil.showShortToast(context, fragment.getString(R.string.download_failure));
                LogUtil.info("下载文件失败");
            } else {
                LogUtil.info("系统下载器下载失败，使用浏览器下载");
                // An empty cursor means no entry exists for this id, and nothing further happens.
                if (cursor.moveToFirst()) {
                    String uriStr = cursor.getString(cursor.getColumnIndex(DownloadManager.COLUMN_URI));
                    LogUtil.info("donload uriStr=" + uriStr);
                    Uri uri = Uri.parse(uriStr);

                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    fragment.startActivity(intent);
                }
            }
        } else {
            // 清除下载缓存，并移动到外部目录

            if (StorageUtil.isExternalStorageMounted()) {
                File apkDir = new File(StoragePaths.getApkDir(context));
                boolean dirExist = apkDir.exists();
                if (!dirExist) {
                    dirExist = apkDir.mkdirs();
                     LogUtil.info("创建文件夹=" + dirExist);
                }

                // If the folder cannot be created, the file is installed from where the download
                // manager left it.
                if (dirExist) {
                    // 移动文件
                    try {
                        File toFile = new File(apkDir, file.getName());
                        if (toFile.exists()) {
                            org.apache.commons.io.FileUtils.deleteQuietly(toFile);
                        }

                        // The copy has to happen before remove(id) below, because
                        // DownloadManager.remove also deletes the downloaded file. An older file
                        // with the same name is deleted first so the copy replaces it.
                        org.apache.commons.io.FileUtils.copyFileToDirectory(file, apkDir);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }

                    // 删除缓存
                    DownloadManager downloadManager = DownloadUtil.getDownloadManager(context);
                    int status = downloadManager.remove(id);
                    LogUtil.info("删除缓存文件=" + status);

                    // From here on file points at the copy in the APK folder, and that copy is
                    // what gets installed. When external storage is not mounted, the original path
                    // is installed instead.
                    file = new File(apkDir, file.getName());
                }
            }

            ApkUtil.install(context, file);
        }
    }
}
