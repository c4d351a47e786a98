/*
 * Calendar helpers that move a time to the start of its day, either in place or on a copy, and
 * format minute counts as hour-and-minute text; several names share one implementation.
 */
package com.ixdevia.iwan2.util;

import java.util.Calendar;

/**
 * Day start and duration text helpers.
 */
public class CalendarUtil {

	/**
	 * Moves the calendar to 00:00:00.000 of its day.
	 */
	public static void clearTime(Calendar calendar) {
		calendar.set(Calendar.HOUR_OF_DAY, 0);
		calendar.set(Calendar.MINUTE, 0);
		calendar.set(Calendar.SECOND, 0);
		calendar.set(Calendar.MILLISECOND, 0);
	}

	/**
	 * Same as clearTime, and it changes the passed calendar in place.
	 */
	public static void normalize(Calendar calendar) {
		clearTime(calendar);
	}

	public static void toDayStart(Calendar calendar) {
		clearTime(calendar);
	}

	public static void truncateToDay(Calendar calendar) {
		clearTime(calendar);
	}

	public static void applyTimeZone(Calendar calendar) {
		clearTime(calendar);
	}

	/**
	 * A copy of the calendar at the start of its day.
	 */
	public static Calendar getDay(Calendar calendar) {
		// Cloned so the caller's calendar keeps its time of day.
		Calendar day = (Calendar) calendar.clone();
		clearTime(day);
		return day;
	}

	/**
	 * Minutes as hours and minutes, e.g. 485 gives "08h05'".
	 */
	public static String formatDuration(int minutes) {
		// Hours take at least two digits and widen as needed, so 6000 minutes gives "100h00'".
		return String.format("%02dh%02d'", minutes / 60, minutes % 60);
	}

	public static String formatMinutes(int minutes) {
		return formatDuration(minutes);
	}
}
