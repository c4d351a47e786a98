// A small working replacement of the download engine's record, written from its callers.
package lib.download.engine.core;

/** The record of one url's download; totalSize is -1 until the server tells it. */
public class FileDownloadInfo {
	public final String saveDir;
	public final String fileName;
	public volatile int completeSize;
	public volatile int totalSize = -1;

	FileDownloadInfo(String saveDir, String fileName) {
		this.saveDir = saveDir;
		this.fileName = fileName;
	}
}
