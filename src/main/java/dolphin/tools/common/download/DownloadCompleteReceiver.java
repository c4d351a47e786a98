/*
 * Receives DownloadManager broadcasts and routes each of the three download actions to a hook that
 * subclasses can override. A completion broadcast is resolved by querying the DownloadManager for
 * the given id, reading the local file name from the first matching row, and passing a File (or
 * null) to onDownloadFileReady. The hooks here only log, so subclasses supply the real behaviour.
 * register must run before any broadcast can arrive, and unregister undoes it on the same context.
 */
package dolphin.tools.common.download;

import android.annotation.TargetApi;
import android.app.DownloadManager;
import android.app.DownloadManager.Query;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.os.Build;

import dolphin.tools.util.DownloadUtil;
import dolphin.tools.util.LogUtil;
import dolphin.tools.util.StringUtil;

import java.io.File;

@TargetApi(Build.VERSION_CODES.GINGERBREAD)
public class DownloadCompleteReceiver extends BroadcastReceiver {
	@Override
	public void onReceive(Context ctx, Intent intent) {
		String action = intent.getAction();
		// Defaults to 0 when the broadcast carries no download id, and that 0 is then queried like
		// any other id.
		long downloadId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID,
				0);
		if (DownloadManager.ACTION_DOWNLOAD_COMPLETE.equals(action)) {
			onDownloadComplete(ctx, downloadId);
		} else if (DownloadManager.ACTION_NOTIFICATION_CLICKED.equals(action)) {
			onNotificationClicked(ctx, downloadId);
		} else if (DownloadManager.ACTION_VIEW_DOWNLOADS.equals(action)) {
			onViewDownloads(ctx, downloadId);
		}
	}

	public void onDownloadComplete(Context ctx, long downloadId) {
		LogUtil.info("onDownloadComplete");
		DownloadManager downloadManager = DownloadUtil
				.getDownloadManager(ctx);
		Query query = new Query();
		query.setFilterById(downloadId);
		Cursor cursor = downloadManager.query(query);
		// A null cursor is only logged, and a cursor with no rows is skipped silently because
		// moveToFirst returns false.
		if (cursor == null) {
			LogUtil.info("no download record by id=" + downloadId);
		} else {
			if (cursor.moveToFirst()) {
				String localFile = cursor
						.getString(cursor
								.getColumnIndex(DownloadManager.COLUMN_LOCAL_FILENAME));
				LogUtil.info("donload file localFilename=" + localFile);
				// Blank or null file names map to a null File, so onDownloadFileReady must accept
				// null.
				File downloadFile = !StringUtil.isBlank(localFile) ? new File(localFile) : null;
				onDownloadFileReady(ctx, downloadId, downloadFile);
			} 
		}

	}

	public void onDownloadFileReady(Context ctx, long id, File downloadFile) {
		LogUtil.info("onDownloadComplete file");
	}

	public void onNotificationClicked(Context ctx, long downloadId) {
		LogUtil.info("onClickNotification");
	}

	public void onViewDownloads(Context ctx, long downloadId) {
		LogUtil.info("onViewDownloads");
	}

	public void register(Context ctx) {
		IntentFilter filter = new IntentFilter();
		filter.addAction(DownloadManager.ACTION_NOTIFICATION_CLICKED);
		filter.addAction(DownloadManager.ACTION_DOWNLOAD_COMPLETE);
		filter.addAction(DownloadManager.ACTION_VIEW_DOWNLOADS);
		ctx.registerReceiver(this, filter);
	}

	public void unregister(Context ctx) {
		ctx.unregisterReceiver(this);
	}

}
