/*
 * Static wrappers over LogUtil. The many method names collapse onto a few formats: the plain
 * message, the tag or location joined with " | ", or the location joined with an arrow. Accessors
 * return the fixed tag or the caller's location.
 */
package com.ixdevia.iwan2.log;

import dolphin.tools.util.LogUtil;

/**
 * The app's log. Messages go to LogUtil; the second argument of each log method is a tag or the
 * caller's location, written in front of the message.
 */
public class AppLog {
	private static final String TAG = "iwan2";
	/**
	 * A constant true; only isEnabled returns it.
	 */
	private static final boolean ENABLED = true;

	/**
	 * This accessor and the seven below it all return the same TAG, getLogFile included.
	 */
	public static String getTag() {
		return TAG;
	}

	public static String tag() {
		return TAG;
	}

	public static String getTarget() {
		return TAG;
	}

	public static String target() {
		return TAG;
	}

	public static String defaultTarget() {
		return TAG;
	}

	public static String getLogFile() {
		return TAG;
	}

	public static String getLogTarget() {
		return TAG;
	}

	public static String getDefaultOutput() {
		return TAG;
	}

	public static String getCaller() {
		// Both callers sit one frame above location(), which keeps the frame index right; calling
		// location() from any other depth would report the wrong method.
		return location();
	}

	public static String getCallerLocation() {
		return location();
	}

	// [0] is this method, [1] getCaller or getCallerLocation, [2] the code that logs.
	private static String location() {
		StackTraceElement caller = new Exception().getStackTrace()[2];
		// Gives for example "MainActivity.java | 42 | onCreate".
		return caller.getFileName() + " | " + caller.getLineNumber() + " | "
				+ caller.getMethodName();
	}

	public static boolean isEnabled() {
		return ENABLED;
	}

	public static void d(String msg, boolean enabled) {
		// Only the caller's flag decides whether the message is written.
		if (enabled) {
			LogUtil.debug(msg);
		}
	}

	public static void debug(String msg, String tag) {
		// Written as "tag | msg".
		LogUtil.debug(tag + " | " + msg);
	}

	public static void info(String msg) {
		LogUtil.info(msg);
	}

	public static void info(String msg, String tag) {
		LogUtil.info(tag + " | " + msg);
	}

	public static void error(String msg, String tag) {
		LogUtil.error(tag + " | " + msg);
	}

	public static void log(String msg) {
		// The log, print, printTo, write and logTo methods below all pass on to info, with or
		// without the tag.
		info(msg);
	}

	public static void log(String msg, String tag) {
		info(msg, tag);
	}

	public static void print(String msg) {
		info(msg);
	}

	public static void print(String msg, String tag) {
		info(msg, tag);
	}

	public static void printTo(String msg, String tag) {
		info(msg, tag);
	}

	public static void write(String msg) {
		info(msg);
	}

	public static void write(String msg, String tag) {
		info(msg, tag);
	}

	public static void logTo(String msg, String tag) {
		info(msg, tag);
	}

	public static void logWithLocation(String msg, String location) {
		// Meant for a getCaller result, written as "location |-----> msg".
		LogUtil.info(location + " |-----> " + msg);
	}
}
