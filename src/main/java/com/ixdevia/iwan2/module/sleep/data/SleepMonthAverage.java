/*
 * Holds one month's average daily sleep duration, keyed by one date in that month.
 */
package com.ixdevia.iwan2.module.sleep.data;

import java.util.Date;

public class SleepMonthAverage {
	public Date date;
	public double averageDuration;
}
