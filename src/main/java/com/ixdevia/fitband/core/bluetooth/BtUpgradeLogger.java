/*
 * Formats messages as "caller | msg" and passes them to LogUtil.info. getCallerInfo builds "file -
 * line - method" for the method that called it.
 */
package com.ixdevia.fitband.core.bluetooth;

import dolphin.tools.util.LogUtil;

public class BtUpgradeLogger {

	private static String TAG = "BTUpgrade";

	public static void log(String caller, String msg) {
		LogUtil.info(caller + " | " + msg);
	}

	/**
	 * With an empty caller, the logged text begins with " | ".
	 */
	public static void log(String msg) {
		log("", msg);
	}

	public static String getCallerInfo() {
		StackTraceElement caller = new Exception().getStackTrace()[1];
		StringBuffer sb = new StringBuffer("");
		sb.append(caller.getFileName());
		sb.append(" - ");
		sb.append(caller.getLineNumber());
		sb.append(" - ");
		sb.append(caller.getMethodName());
		return sb.toString();
	}

}
