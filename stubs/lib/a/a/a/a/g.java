// The download engine (lib.download.engine) under the shrunk DLManager name its callers use.
package a.a.a.a;

import android.content.Context;

import a.a.a.b.b;
import lib.download.engine.core.FileDownloadInfo;
import lib.download.engine.core.FileDownloader;

public class g extends FileDownloader {
	private static g instance;

	/** getInstance */
	public static synchronized g a(Context context) {
		if (instance == null) {
			instance = new g();
		}
		return instance;
	}

	/** setMaxTask */
	public void a(int max) {
		setMaxTasks(max);
	}

	/** dlStart */
	public void a(String url, String dir, b listener) {
		download(url, dir, listener);
	}

	/** dlCancel: drops the record and the file */
	public void b(String url) {
		deleteDownload(url);
	}

	/** getDLInfo */
	public f c(String url) {
		FileDownloadInfo info = getDownloadInfo(url);
		return info == null ? null : new f(info);
	}
}
