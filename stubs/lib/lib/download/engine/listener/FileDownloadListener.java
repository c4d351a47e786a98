// A small working replacement of the download engine's listener, written from its callers.
package lib.download.engine.listener;

import java.io.File;

/** Events of one download, delivered on the main looper. */
public abstract class FileDownloadListener {
	public abstract void onStart(String fileName, String url, int length);

	public abstract void onProgress(int completeSize);

	/** The download was cancelled after it started. */
	public abstract void onStop(int completeSize);

	public abstract void onSuccess(File file);

	/** The file was already downloaded; nothing was fetched. */
	public abstract void onComplete(File file);

	/** errorCode is the HTTP status, or 0 when no response came. */
	public abstract void onError(int errorCode, String message);
}
