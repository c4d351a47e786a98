// A small working replacement of the download engine, written from its callers.
package lib.download.engine.core;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import lib.download.engine.listener.FileDownloadListener;

/**
 * Downloads urls over HTTP on background threads, at most maxTasks at a time, into
 * saveDir/(the url's last path segment). Keeps a record per url until it is deleted.
 */
public class FileDownloader {
	private static FileDownloader instance;

	private final Handler handler = new Handler(Looper.getMainLooper());
	private final ThreadPoolExecutor executor = new ThreadPoolExecutor(1, 1, 0, TimeUnit.SECONDS,
			new LinkedBlockingQueue<Runnable>());
	private final Map<String, FileDownloadInfo> records = new ConcurrentHashMap<String, FileDownloadInfo>();
	private final ConcurrentHashMap<String, Task> tasks = new ConcurrentHashMap<String, Task>();

	protected FileDownloader() {
	}

	public static synchronized FileDownloader getInstance(Context context) {
		if (instance == null) {
			instance = new FileDownloader();
		}
		return instance;
	}

	public void setMaxTasks(int max) {
		if (max > executor.getMaximumPoolSize()) {
			executor.setMaximumPoolSize(max);
			executor.setCorePoolSize(max);
		} else {
			executor.setCorePoolSize(max);
			executor.setMaximumPoolSize(max);
		}
	}

	/** A url already downloading is left alone; one already downloaded reports onComplete. */
	public void download(String url, String saveDir, FileDownloadListener listener) {
		if (tasks.containsKey(url)) {
			return;
		}
		FileDownloadInfo info = records.get(url);
		if (info != null && info.completeSize == info.totalSize) {
			File file = new File(info.saveDir, info.fileName);
			if (file.exists()) {
				post(listener, COMPLETE, 0, null, file);
				return;
			}
		}
		String path = url.split("[?#]")[0];
		info = new FileDownloadInfo(saveDir, path.substring(path.lastIndexOf('/') + 1));
		records.put(url, info);
		Task task = new Task(url, info, listener);
		tasks.put(url, task);
		executor.execute(task);
	}

	public FileDownloadInfo getDownloadInfo(String url) {
		return records.get(url);
	}

	/** Cancels the url's download and drops its record and its file. */
	public void deleteDownload(String url) {
		FileDownloadInfo info = records.remove(url);
		Task task = tasks.remove(url);
		if (task != null) {
			task.deleteFile = true;
			task.stopped = true;
		} else if (info != null) {
			new File(info.saveDir, info.fileName).delete();
		}
	}

	/** Cancels the url's download; its record stays. */
	public void removeTask(String url) {
		Task task = tasks.remove(url);
		if (task != null) {
			task.stopped = true;
		}
	}

	private static final int START = 0, PROGRESS = 1, STOP = 2, SUCCESS = 3, COMPLETE = 4, ERROR = 5;

	private void post(final FileDownloadListener l, final int what, final int n, final String text, final File file) {
		handler.post(new Runnable() {
			@Override
			public void run() {
				switch (what) {
				case START:
					l.onStart(file.getName(), text, n);
					break;
				case PROGRESS:
					l.onProgress(n);
					break;
				case STOP:
					l.onStop(n);
					break;
				case SUCCESS:
					l.onSuccess(file);
					break;
				case COMPLETE:
					l.onComplete(file);
					break;
				default:
					l.onError(n, text);
				}
			}
		});
	}

	private class Task implements Runnable {
		final String url;
		final FileDownloadInfo info;
		final FileDownloadListener listener;
		volatile boolean stopped;
		volatile boolean deleteFile;

		Task(String url, FileDownloadInfo info, FileDownloadListener listener) {
			this.url = url;
			this.info = info;
			this.listener = listener;
		}

		@Override
		public void run() {
			if (stopped) {
				return;
			}
			File file = new File(info.saveDir, info.fileName);
			HttpURLConnection conn = null;
			int code = 0;
			try {
				conn = (HttpURLConnection) new URL(url).openConnection();
				code = conn.getResponseCode();
				if (code != HttpURLConnection.HTTP_OK) {
					throw new IOException("HTTP " + code + " " + conn.getResponseMessage());
				}
				info.totalSize = conn.getContentLength();
				post(listener, START, info.totalSize, url, file);
				file.getParentFile().mkdirs();
				InputStream in = conn.getInputStream();
				OutputStream out = new FileOutputStream(file);
				try {
					byte[] buf = new byte[8192];
					int n;
					int percent = -1;
					while (!stopped && (n = in.read(buf)) != -1) {
						out.write(buf, 0, n);
						info.completeSize += n;
						// One progress event per percent, or per read when the length is unknown.
						int p = info.totalSize > 0 ? (int) (info.completeSize * 100L / info.totalSize) : info.completeSize;
						if (p != percent) {
							percent = p;
							post(listener, PROGRESS, info.completeSize, null, file);
						}
					}
				} finally {
					out.close();
					in.close();
				}
				if (stopped) {
					if (deleteFile) {
						file.delete();
					}
					end(STOP, info.completeSize, null, file);
					return;
				}
				info.totalSize = info.completeSize;
				end(SUCCESS, 0, null, file);
			} catch (IOException e) {
				end(ERROR, code, e.toString(), file);
			} finally {
				if (conn != null) {
					conn.disconnect();
				}
			}
		}

		private void end(int what, int n, String text, File file) {
			tasks.remove(url, this);
			post(listener, what, n, text, file);
		}
	}
}
