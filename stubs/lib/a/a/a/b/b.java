// The download engine's listener (lib.download.engine) under the shrunk name its callers use.
package a.a.a.b;

import java.io.File;

import lib.download.engine.listener.FileDownloadListener;

public abstract class b extends FileDownloadListener {
	/** onStart */
	public abstract void a(String fileName, String url, int length);

	/** onProgress */
	public abstract void a(int progress);

	/** onStop */
	public abstract void b(int progress);

	/** onFinish */
	public abstract void a(File file);

	/** the file was already downloaded */
	public abstract void b(File file);

	/** onError */
	public abstract void a(int status, String error);

	@Override
	public final void onStart(String fileName, String url, int length) {
		a(fileName, url, length);
	}

	@Override
	public final void onProgress(int completeSize) {
		a(completeSize);
	}

	@Override
	public final void onStop(int completeSize) {
		b(completeSize);
	}

	@Override
	public final void onSuccess(File file) {
		a(file);
	}

	@Override
	public final void onComplete(File file) {
		b(file);
	}

	@Override
	public final void onError(int errorCode, String message) {
		a(errorCode, message);
	}
}
