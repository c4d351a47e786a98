/*
 * Gets the system DownloadManager and enqueues a URL with it, returning the id that later
 * DownloadManager broadcasts carry.
 */
package dolphin.tools.util;

import android.annotation.TargetApi;
import android.app.DownloadManager;
import android.content.Context;
import android.net.Uri;
import android.os.Build;

public class DownloadUtil {
	public static DownloadManager getDownloadManager(Context ctx) {
		return (DownloadManager) ctx
				.getSystemService(Context.DOWNLOAD_SERVICE);
	}

	@TargetApi(Build.VERSION_CODES.GINGERBREAD)
	public static long enqueueDownload(Context ctx, String url) {
		DownloadManager downloadManager = getDownloadManager(ctx);
		Uri downUri = Uri.parse(url);
		DownloadManager.Request request = new DownloadManager.Request(downUri);
		// Allows both mobile and Wi-Fi networks, and hides the download from the system Downloads
		// app.
		request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_MOBILE
				| DownloadManager.Request.NETWORK_WIFI);
		request.setVisibleInDownloadsUi(false);
		long downloadId = downloadManager.enqueue(request);
		LogUtil.info("下载id=" + downloadId);
		return downloadId;
	}

}
