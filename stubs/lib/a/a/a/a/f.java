// The download engine's record (lib.download.engine) under the shrunk DLInfo name its callers use.
package a.a.a.a;

import lib.download.engine.core.FileDownloadInfo;

/** A copy of the record when it was asked for. */
public class f {
	/** totalBytes */
	public final int a;
	/** currentBytes */
	public final int b;
	/** fileName */
	public final String c;
	/** dirPath */
	public final String d;

	f(FileDownloadInfo info) {
		a = info.totalSize;
		b = info.completeSize;
		c = info.fileName;
		d = info.saveDir;
	}
}
