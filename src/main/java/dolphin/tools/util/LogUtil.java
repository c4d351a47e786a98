/*
 * Static logger that sends messages to logcat under one tag, to a daily text file on external
 * storage, to both, or nowhere, as chosen by setLevel. All state lives in static fields: the
 * enabled flag, the two destination flags, and a lazily built java.util.logging Logger. Every
 * level method checks enabled, then writes each selected destination, and file writes go through
 * getFileLogger, which creates the log directory and file handler on first use. Until setLevel is
 * called, enabled is true but both destinations are off, so nothing is written.
 */
package dolphin.tools.util;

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

public class LogUtil {
	private static boolean enabled = true;
	private static boolean logToLogcat = false;
	private static boolean logToFile = false;
	private static Logger logger;

	// -1 disables logging, 0 logs to file only, 1 to logcat only, 3 to both
	public static final void setLevel(int level) {
		// Any level other than -1 re-enables logging, but only 0, 1 and 3 change the destinations;
		// other values such as 2 keep the previous ones.
		if (level == -1) {
			enabled = false;
		} else {
			enabled = true;
		}
		switch (level) {
		case 1:
			logToLogcat = true;
			logToFile = false;
			break;
		case 0:
			logToLogcat = false;
			logToFile = true;
			break;
		case 3:
			logToLogcat = true;
			logToFile = true;
			break;
		}
	}

	public static final synchronized void info(String msg) {
		if (enabled) {
			if (logToLogcat) {
				Log.i("Tohow", msg);
			}
			if (logToFile) {
				writeInfoToFile(msg);
			}
		}
	}

	public static final synchronized void error(String msg) {
		if (enabled) {
			if (logToLogcat) {
				Log.e("Tohow", msg);
			}
			if (logToFile) {
				// Errors go to the file at WARNING level, the same as warn.
				writeWarningToFile(msg);
			}
		}

	}

	public static final synchronized void debug(final String msg) {
		if (enabled) {
			if (logToLogcat) {
				Log.d("Tohow", msg);
			}
			if (logToFile) {
				writeInfoToFile(msg);
			}
		}
	}

	public static final void log(String msg) {
		info(msg);
	}

	public static final synchronized void verbose(String msg) {
		if (enabled) {
			if (logToLogcat) {
				Log.v("Tohow", msg);
			}
			if (logToFile) {
				writeInfoToFile(msg);
			}
		}
	}

	public static final synchronized void warn(final String msg) {
		if (enabled) {
			if (logToLogcat) {
				Log.w("Tohow", msg);
			}
			if (logToFile) {
				writeWarningToFile(msg);
			}
		}
	}

	// Logcat truncates long entries, so the message is written in chunks
	public static final synchronized void logLong(String msg) {
		if (enabled) {
			if (logToLogcat) {
				int step = 2048;
				// For a 5000-character message, count is 2, giving chunks 0-2047 and 2048-4095,
				// then the remainder 4096-4999 is logged separately.
				int count = msg.length() / step;
				for (int i = 0; i < count; i++) {
					String subMsg = msg.substring(i * step, (i + 1) * step);
					Log.i("Tohow", subMsg);
				}
				if (count * step < msg.length()) {
					String subMsg = msg.substring(count * step);
					Log.i("Tohow", subMsg);
				}
			}
			// The file gets the whole message as a single record.
			if (logToFile) {
				writeInfoToFile(msg);
			}
		}

	}

	public static final synchronized void writeInfoToFile(String msg) {
		if (logToFile) {
			Logger fileLogger = getFileLogger();
			if (fileLogger != null) {
				fileLogger.info(msg);
			}
		}
	}

	public static final synchronized void writeWarningToFile(String msg) {
		if (logToFile) {
			Logger fileLogger = getFileLogger();
			if (fileLogger != null) {
				fileLogger.log(Level.WARNING, msg);
			}
		}
	}

	@SuppressLint("SimpleDateFormat")
	public static final synchronized Logger getFileLogger() {
		String state = Environment.getExternalStorageState();
		// When storage is not mounted, the cached reference is cleared and null is returned, so
		// file writes are skipped.
		if (Environment.MEDIA_MOUNTED.equals(state)) {
			if (logger == null) {
				logger = Logger.getLogger("Tohow");
				Calendar calendar = Calendar.getInstance();
				try {
					File dir = new File(Environment.getExternalStorageDirectory().getAbsolutePath()+"/.iwanlog");
					boolean canWrite = true;
					if (!dir.exists()) {
						canWrite = dir.mkdirs();
					}
					if (canWrite) {
						DecimalFormat decimalFormat = new DecimalFormat("00");
						// The file is named yyyyMMdd.txt from the current date, adding 1 to the
						// zero-based Calendar.MONTH; a limit of Integer.MAX_VALUE with one file
						// and append true keeps one growing file that preserves earlier entries.
						FileHandler handler = new FileHandler(dir
								.getAbsolutePath()
								+ "/"
								+ calendar.get(Calendar.YEAR)
								+ decimalFormat.format(calendar
										.get(Calendar.MONTH) + 1)
								+ decimalFormat.format(calendar
										.get(Calendar.DAY_OF_MONTH)) + ".txt",
								Integer.MAX_VALUE, 1, true);
						handler.setFormatter(new LogFormatter());
						logger.addHandler(handler);
					}
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		} else {
			logger = null;
		}

		return logger;
	}

}
