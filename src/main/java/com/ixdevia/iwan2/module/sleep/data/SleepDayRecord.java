/*
 * Holds one day's summed sleep duration, plus the start and end of one of that day's sleeps.
 */
package com.ixdevia.iwan2.module.sleep.data;

import java.util.Date;

/**
 * 每日睡眠记录
 * 
 */
public class SleepDayRecord {
	public Date date;
	public Date startTime;
	public Date endTime;
	public int totalDuration;
}
