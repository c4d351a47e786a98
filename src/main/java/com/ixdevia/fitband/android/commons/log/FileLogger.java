/*
 * Static logger that sends text to logcat under the tag "Tohow" and, when enabled, to a daily text
 * file on external storage through java.util.logging. Three flags gate the output: a master
 * switch, logcat output and file output. As initialised, file output is off, so only logcat is
 * written. getFileLogger builds the file Logger lazily and caches it while external storage is
 * mounted, and drops it when storage is not. All logging methods are synchronized on the class.
 */
package com.ixdevia.fitband.android.commons.log;

import android.annotation.SuppressLint;
import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.IOException;
import java.text.DecimalFormat;
import java.util.Calendar;
import java.util.logging.FileHandler;
import java.util.logging.Level;
import java.util.logging.Logger;

import dolphin.tools.util.LogFormatter;

public class FileLogger {

	private static boolean logEnabled = true; // 日志总开关
	private static boolean logcatEnabled = true; // 输出到logcat
	private static boolean fileOutputEnabled = false; // 输出到文件

	/**
	 * Null until getFileLogger runs with storage mounted; reset to null whenever storage is found
	 * unmounted, then rebuilt on a later call.
	 */
	private static Logger fileLogger;

	public final synchronized static void info(String text) {
		if (logEnabled) {
			if (logcatEnabled) {
				Log.i("Tohow", text);
			}
			if (fileOutputEnabled) {
				writeInfoToFile(text);
			}
		}
	}

	/**
	 * Meant to be paired with getCallerLocation so the line starts with the caller's file, line
	 * and method.
	 */
	public final synchronized static void infoWithLocation(String text, String caller) {
		info(caller + " |-----> " + text);
	}

	public final synchronized static void error(String text) {
		if (logEnabled) {
			if (logcatEnabled) {
				Log.e("Tohow", text);
			}
			// Errors go to the file at WARNING level, while info goes at INFO.
			if (fileOutputEnabled) {
				writeWarningToFile(text);
			}
		}
	}

	public final synchronized static void writeInfoToFile(String text) {
		if (fileOutputEnabled) {
			Logger flgr = getFileLogger();
			// Null means external storage is not mounted, and the text is then dropped without
			// notice.
			if (flgr != null) {
				flgr.info(text);
			}
		}

	}

	public final synchronized static void writeWarningToFile(String text) {
		if (fileOutputEnabled) {
			Logger flgr = getFileLogger();
			if (flgr != null) {
				flgr.log(Level.WARNING, text);
			}
		}

	}

	@SuppressLint("SimpleDateFormat")
	public final synchronized static Logger getFileLogger() {

		if (android.os.Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
			if (fileLogger == null) {
				fileLogger = Logger.getLogger("Tohow");
				Calendar calendar = Calendar.getInstance();
				try {
					// If the directory cannot be created, no file handler is attached, but the
					// Logger is still cached and returned.
					File dir = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/.iwanlog");
					boolean isDirCreated = true;
					if (!dir.exists()) {
						isDirCreated = dir.mkdirs();
					}
					if (isDirCreated) {
						DecimalFormat format = new DecimalFormat("00");
						// Names the file by year plus zero-padded month and day; Calendar.MONTH is
						// zero-based, so index 2 becomes "03". The name is fixed when the handler
						// is created, so later entries go to the same file. The handler appends,
						// uses one file and sets no practical size limit.
						FileHandler fh = new FileHandler(dir.getAbsolutePath()
								+ "/"
								+ calendar.get(Calendar.YEAR)
								+ format.format(calendar.get(Calendar.MONTH) + 1)
								+ format.format(calendar.get(Calendar.DAY_OF_MONTH))
								+ ".txt", Integer.MAX_VALUE, 1, true);
						fh.setFormatter(new LogFormatter());
						fileLogger.addHandler(fh);
					}
				} catch (IOException e) {
					e.printStackTrace();
				}

			}

		} else {
			fileLogger = null;
		}

		return fileLogger;

	}

	public static String getCallerLocation() {
		// Frame 0 is this method, so frame 1 is the method that called getCallerLocation.
		StackTraceElement caller = new Exception().getStackTrace()[1];
		StringBuffer sb = new StringBuffer();
		sb.append(caller.getFileName());
		sb.append(" | ");
		sb.append(caller.getLineNumber());
		sb.append(" ｜ ");
		sb.append(caller.getMethodName());
		return sb.toString();
	}
}
