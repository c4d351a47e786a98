/*
 * Sends text to the java.util.logging logger named "Tohow", optionally prefixed with a caller
 * string. getCallerInfo builds "file ｜ line ｜ method".
 */
package com.ixdevia.fitband.logging;

import java.util.logging.Logger;

public class DebugLog {
	public final synchronized static void info(String text) {
		Logger.getLogger("Tohow").info(text);
	}

	public final synchronized static void infoWithCaller(String text, String caller) {
		info(caller + " |-----> " + text);
	}

	public static String getCallerInfo() {
		// Frame 1 is the method that called getCallerInfo.
		StackTraceElement caller = new Exception().getStackTrace()[1];
		StringBuffer sb = new StringBuffer();
		sb.append(caller.getFileName());
		sb.append(" ｜ ");
		sb.append(caller.getLineNumber());
		sb.append(" ｜ ");
		sb.append(caller.getMethodName());
		return sb.toString();
	}
}
